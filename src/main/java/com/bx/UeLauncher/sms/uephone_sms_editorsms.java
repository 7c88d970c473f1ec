/*
 * Composes a text message and either sends it straight to recipients handed in by the caller or
 * passes the text on to a contact-picking screen. onCreate gathers names, numbers and flags from
 * the intent, and adds one recipient parsed from an "smsto:" URI when one is present. onClick
 * checks the two parallel lists: three or more numbers go to SmsSendTask, while fewer are sent
 * inline and the screen finishes. The static instance gives other screens the latest editor, and
 * onDestroy empties the shared selectedContacts list.
 */
package com.bx.UeLauncher.sms;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.bx.UeLauncher.CustomControl.BaseTextWatcher;
import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.query.SmsHelper;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

public class uephone_sms_editorsms extends BaseActivity implements OnClickListener {
	EditText messageInput;
	Button sendButton;
	/**
	 * Recipient display names, kept index-aligned with numbers; a send is allowed only when both
	 * lists exist and have the same size.
	 */
	private ArrayList	names;
	ArrayList	numbers;
	/**
	 * True once recipients are known, from the "sendmode" extra or an "smsto:" URI; false makes
	 * the button forward the text to the contact picker instead of sending.
	 */
	private boolean		sendMode	= false;
	private boolean		isReplay	= false;
	/**
	 * Set in every onCreate, so it refers to the newest editor even while an older one is still
	 * alive.
	 */
	public static uephone_sms_editorsms	instance	= null;
	private BaseTextWatcher	textWatcher	= new EditorSendButtonWatcher(this);
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.uephone_sms_editor_sendbt:
			
			String messageText = messageInput.getText().toString();
			if (sendMode) {
				boolean allNumbersOk = false;
				// The empty-text check comes first below: with no text the content warning shows
				// whatever the lists hold; with text but, say, 1 name and 2 numbers, the number
				// warning shows.
				if (names != null && numbers != null && numbers.size() == names.size()) {
					allNumbersOk = true;
				}
				if (allNumbersOk && !messageText.equals("")) {
					if (numbers.size() > 2) {
						new SmsSendTask(this, this, messageText).execute();
					} else {
						long threadId = 0;
						// Entries equal to "" are skipped, and threadId keeps the result of the
						// last send made, so ["555", ""] sends once and keeps that thread.
						for (String number : (ArrayList<String>) numbers) {
							if (number.equals("")) {
								continue;
							}
							threadId = SmsHelper.getInstance().sendSms(messageText, number, true);
						}
						SmsHelper.getInstance().notifySmsUpdated();
						if (uephone_sms_addcontact.instance != null) {
							uephone_sms_addcontact.instance.finish();
						}
						finish();
						// Only a fresh single-recipient message opens its conversation; a reply
						// just finishes, since it was started from uephone_sms_viewsms.
						if (!isReplay && numbers.size() == 1) {
							Intent viewSmsIntent = new Intent(this, uephone_sms_viewsms.class);
							Bundle bundle = new Bundle();
							bundle.putString("threadid", Long.toString(threadId));
							bundle.putString("number", (String) numbers.get(0));
							viewSmsIntent.putExtras(bundle);
							startActivity(viewSmsIntent);
						}
						AppUtils.fadeTransition(this);
					}
				} else if (messageText.equals("")) {
					ToastHelper.showToast(getResources().getString(R.string.str_sms_content_isnone_warnning), true);
				} else {
					ToastHelper.showToast(getResources().getString(R.string.str_sms_nubmer_iswrong_warnning), true);
				}
			} else {
				// With no recipients the typed text travels as "sendcontactbody" to the screen
				// where contacts are chosen.
				Intent addAndSendIntent = new Intent(this, uephone_sms_addcontact_and_send.class);
				addAndSendIntent.putExtra("sendcontactbody", messageInput.getText().toString());
				startActivity(addAndSendIntent);
				AppUtils.fadeTransition(this);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uephone_sms_editor_sms_ext);
		instance = this;
		
		names = getIntent().getStringArrayListExtra("namearray");
		numbers = getIntent().getStringArrayListExtra("numberarray");
		sendMode = getIntent().getBooleanExtra("sendmode", false);
		isReplay = getIntent().getBooleanExtra("isreplay", false);
		Uri uri = getIntent().getData();
		if (uri != null) {
			String content = uri.toString();
			// Every "smsto:" occurrence is removed, so "smsto:5551234" yields "5551234"; a bare
			// "smsto:" yields "" and adds nobody.
			String number = content.replace("smsto:", "");
			if (number != null && !number.equals("")) {
				// Both lists are created together only when names is missing, which keeps them the
				// same length for the check in onClick.
				if (names == null) {
					names = new ArrayList();
					numbers = new ArrayList();
				}
				String name = Utils.getInstance().getPersonName(this, number);
				if (name != null) {
					names.add(name);
				} else {
					names.add(number);
				}
				numbers.add(number);
				sendMode = true;
			}
		}
		body = getIntent().getStringExtra("sms_body");
		
		findViewById(R.id.uephone_sms_editor_title);
		messageInput			= (EditText) findViewById(R.id.uephone_sms_editor_text);
		sendButton				= (Button) findViewById(R.id.uephone_sms_editor_sendbt);
		if (sendMode) {
			sendButton.setText(getResources().getString(R.string.str_sms_send));
		}
		sendButton.setOnClickListener(this);
		// The button starts unclickable with a lowered background alpha; textWatcher, attached
		// just below, is what reacts to typing.
		sendButton.setClickable(false);
		sendButton.getBackground().setAlpha(102);
		messageInput.addTextChangedListener(textWatcher);
		// setText runs after the watcher is attached, so a prefilled "sms_body" passes through it;
		// the cursor then moves to the end of that text.
		if (body != null) {
			messageInput.setText(body);

			Editable text = messageInput.getText();
			messageInput.setSelection(text.length());
		}
	}
	private String	body;
	@Override
	protected void onDestroy() {
		// selectedContacts is a static list on the picker screen, so it is emptied whenever an
		// editor is destroyed.
		uephone_sms_addcontact_and_send.selectedContacts.clear();
		// A finished editor is no longer the one the send screens close.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
}
