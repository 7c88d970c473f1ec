/*
 * Shows a single message full screen. Plain SMS text comes from the "messagecontent" extra, while
 * an MMS has its parts loaded by id through MmsPartUtils into a text view and into image, video
 * and audio views. Tapping an attachment view opens it, and a pair of screen taps closes the view
 * with a fade, with tapReady holding the state between the taps.
 */
package com.bx.UeLauncher.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.example.uephone.launcher.R;

public class uephone_sms_viewsms_onemessage_fullscreen_view extends BaseActivity implements OnClickListener {
	private TextView bodyView;
	private long messageId = -1;
	private ImageView imageView;
	private ImageView videoView;
	private TextView audioView;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Views receive the event first, so attachment taps are still delivered before the tap
		// counting below.
		boolean handled = super.dispatchTouchEvent(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// first tap arms the close, a second tap before the thread resets it closes the view
				if (tapReady) {
					tapReady = false;
					new TapTimeoutThread(this).start();
				} else {
					tapReady = true;
					finish();
					AppUtils.fadeTransition(this);
					// The closing tap is reported as handled whatever the views returned.
					handled = true;
				}
				break;
			default:
				break;
		}
		return handled;
	}
	boolean	tapReady	= true;
	@Override
	public void onClick(View view) {
		int attachmentType = -1;
		switch (view.getId()) {
		case R.id.mmsattach_image:
			// Codes for openAttachment: image 0, audio 1, video 2; any other id leaves -1 and
			// opens nothing.
			attachmentType = 0;
			break;
		case R.id.mmsattach_audio:
			attachmentType = 1;
			break;
		case R.id.mmsattach_video:
			attachmentType = 2;
			break;
		default:
			break;
		}
		if (attachmentType != -1) {
			// The long id is narrowed to int for openAttachment.
			MmsPartUtils.openAttachment(this, (int) messageId, -1, attachmentType);
		}
		
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call stays ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.uephone_sms_viewsms_fullscreen_layout);
		
		bodyView = (TextView) findViewById(R.id.uephone_sms_viewsms_fullscreen_text);
		findViewById(R.id.uephone_sms_viewsms_fullscreen_scrollview);
		imageView = (ImageView) findViewById(R.id.mmsattach_image);
		videoView = (ImageView) findViewById(R.id.mmsattach_video);
		audioView = (TextView) findViewById(R.id.mmsattach_audio);
		Intent intent = getIntent();
		boolean ismms = intent.getBooleanExtra("ismms", false);
		messageId = intent.getLongExtra("_id.formms", -1);
		String sub = intent.getStringExtra("sub");
		// Both the MMS flag and a real id are required; an MMS sent without "_id.formms" takes the
		// text branch, where "messagecontent" is absent.
		if (ismms && messageId != -1) {
			MessageItem message = new MessageItem();
			message.id = messageId;
			message.mms = ismms;
			message.contactName = sub;
			MmsPartUtils.showMmsContent(message, bodyView, imageView, videoView, audioView, this,true);
			imageView.setOnClickListener(this);
			videoView.setOnClickListener(this);
			audioView.setOnClickListener(this);
		} else {
			String messagecontent = intent.getStringExtra("messagecontent");
			bodyView.setText(messagecontent);
		}
	}
	
}
