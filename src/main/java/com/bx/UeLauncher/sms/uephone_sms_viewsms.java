/*
 * Shows one conversation: the thread id and number arrive as extras, SMS rows for that thread are
 * read from the SMS provider in date order, and MMS rows are appended to the same list.
 * loadSmsMessages rebuilds messages and then runs RefreshMessagesTask, while the adapter and item
 * listeners are attached only in onCreate, over items. A content observer on the conversations
 * URI, a receiver for three contact broadcasts, and onResume all lead back to a reload. Buttons
 * open a reply editor, place a call, or show bottom dialogs for contact actions, thread deletion
 * and per-message actions.
 */
package com.bx.UeLauncher.sms;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.CustomBounceListView;
import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.query.SmsHelper;
import com.example.uephone.launcher.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class uephone_sms_viewsms extends BaseActivity implements OnClickListener {
	TextView					titleView;
	ArrayList					messages;
	/**
	 * Backing list handed to MessageAdapter; the dialogs and the fullscreen view index into it by
	 * list position.
	 */
	List		items		= new ArrayList();
	MessageAdapter				adapter;
	String						threadId;
	String						number;
	/**
	 * Public and static, so it is reachable without an instance; each onCreate reassigns it.
	 */
	public static CustomBounceListView	listView;
	Bitmap						photo;
	boolean						enabled		= true;
	int selectedPosition = -1;
	int pendingPosition = -1;
	CustomDialog					dialog;
	private ContentObserver		observer;
	private Handler handler = new Handler();
	String displayName;
	private Button		optionButton;
	private Button replayButton;
	private Button callButton;
	/**
	 * Shared setup for the bottom sheets here. The title feature must be requested before
	 * setContentView, and the window fills the width at bottom gravity with the popup background
	 * and animation. Outside touches do not cancel the dialog unless the caller turns that back
	 * on, as the option and long-press dialogs do.
	 */
	private void setupDialog(Dialog dialog1, View dialogAllView) {
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(dialogAllView);
		Window dialogWindow = dialog1.getWindow();
		dialog1.setCanceledOnTouchOutside(false);
		dialogWindow.getAttributes();
		dialog1.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog1.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.optionmenuanimation);
	}
	/**
	 * MMS entries pass their id and the decoded subject kept in contactName, because the
	 * fullscreen view reloads MMS parts by id; SMS entries pass only the body text.
	 */
	void openFullscreenMessage(int position) {
		Intent intent = new Intent(this, uephone_sms_viewsms_onemessage_fullscreen_view.class);
		MessageItem message = (MessageItem) items.get(position);
		if (message.mms) {
			intent.putExtra("ismms", true);
			intent.putExtra("_id.formms", message.id);
			intent.putExtra("sub", message.contactName);
		} else {
			intent.putExtra("messagecontent", message.body);
		}
		startActivity(intent);
		AppUtils.fadeTransition(this);
	}
	/**
	 * For an MMS without an attachment the read, forward and copy entries are hidden, leaving
	 * delete and cancel. Every listener gets the same position, so each one acts on the same items
	 * entry.
	 */
	void showLongClickDialog(int position) {
		boolean hasAttachment = ((MessageItem) items.get(position)).hasAttachment;
		dialog = new CustomDialog(this);
		View dialogAllView = View.inflate(this, R.layout.uephone_viewsms_longtouch_dialog, null);
		setupDialog(dialog, dialogAllView);
		dialog.setCanceledOnTouchOutside(true);
		TextView readItem = (TextView) dialogAllView.findViewById(R.id.uephone_viewsms_longtouch_dialog_item_read);
		if (((MessageItem) items.get(position)).mms && !hasAttachment) {
			readItem.setVisibility(View.GONE);
		}
		readItem.setOnClickListener(new ReadMessageClick(this, position));
		TextView sendToOtherItem = (TextView) dialogAllView.findViewById(R.id.uephone_viewsms_longtouch_dialog_item_sendtoother);
		if (((MessageItem) items.get(position)).mms && !hasAttachment) {
			sendToOtherItem.setVisibility(View.GONE);
		}
		sendToOtherItem.setOnClickListener(new ForwardClickListener(this, position));
		TextView copyItem = (TextView) dialogAllView.findViewById(R.id.uephone_viewsms_longtouch_dialog_item_copy);
		if (((MessageItem) items.get(position)).mms && !hasAttachment) {
			copyItem.setVisibility(View.GONE);
		}
		copyItem.setOnClickListener(new CopyClickListener(this, position));
		((TextView) dialogAllView.findViewById(R.id.uephone_viewsms_longtouch_dialog_item_delete))
				.setOnClickListener(new SelectMessageClick(this, position));
		((TextView) dialogAllView.findViewById(R.id.uephone_viewsms_longtouch_dialog_item_cancel))
				.setOnClickListener(new DismissDialogClick(this));
		dialog.show();
	}
	/**
	 * Sends the launcher's inbox-update action so any receiver registered for it is notified.
	 */
	void sendInboxUpdateBroadcast(String id) {
		Intent intent = new Intent();
		intent.setAction("com.bx.uelauncher.updatesmsinbox");
		sendBroadcast(intent);
	}
	/**
	 * Unlike the other dialogs, this one leaves outside-touch cancelling off, so only its OK or
	 * cancel button closes it; both listeners receive the dialog instance.
	 */
	void showDeleteConfirmDialog() {
		View dialogAllView = View.inflate(this, R.layout.uephone_confrim_dialog_layout, null);
		CustomDialog confirmDialog = new CustomDialog(this);
		setupDialog(confirmDialog, dialogAllView);
		dialogAllView.findViewById(R.id.uephone_confrim_dailog_confrimtext);
		((Button) dialogAllView.findViewById(R.id.uephone_confrim_dialog_ok))
				.setOnClickListener(new DeleteMessagesClick(this, confirmDialog));
		((Button) dialogAllView.findViewById(R.id.uephone_confrim_dialog_cancel))
				.setOnClickListener(new CancelClick(this, confirmDialog));
		confirmDialog.show();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.uephone_smsview_option:
				CustomDialog optionDialog = new CustomDialog(this);
				View dialogAllView = View.inflate(this, R.layout.uephone_sim_selector_dialog_layout,null);
				setupDialog(optionDialog, dialogAllView);
				optionDialog.setCanceledOnTouchOutside(true);
				Button contactButton = (Button) dialogAllView.findViewById(R.id.uephone_confrim_dailog_sim1);
				// The label depends on whether the number, with "+86" removed, matches a contact:
				// no match offers adding a contact, while a match offers the detail entry.
				String name = Utils.getInstance().getPersonName(this, number.replace("+86", ""));
				if (name == null) {
					contactButton.setText(getResources().getString(R.string.str_calllog_diarl_add_to_contact));
				} else {
					contactButton.setText(getResources().getString(R.string.str_all_application_hint_detail));
				}
				contactButton.setTextColor(Color.rgb(16, 144, 242));
				contactButton.setOnClickListener(new ContactActionClick(this, optionDialog));
				Button deleteButton = (Button) dialogAllView.findViewById(R.id.uephone_confrim_dailog_sim2);
				deleteButton.setText(getResources().getString(R.string.str_sms_deletecontent));
				deleteButton.setTextColor(Color.RED);
				deleteButton.setOnClickListener(new DeleteThreadClick(this, optionDialog));
				Button cancelButton = (Button) dialogAllView.findViewById(R.id.uephone_confrim_dailog_cancel);
				cancelButton.setOnClickListener(new CancelDialogClick(this, optionDialog));
				optionDialog.show();
				break;
			case R.id.uephone_sms_viewsms_btn_replay:
				// Reply reuses the editor's "smsto:" path, so the editor fills in one recipient
				// from the number; isreplay stops it from opening another conversation view after
				// sending.
				Intent replayIntent = new Intent(uephone_sms_viewsms.this, uephone_sms_editorsms.class);
				replayIntent.setData(Uri.parse("smsto:" + number));
				replayIntent.putExtra("sendmode", true);
				replayIntent.putExtra("isreplay", true);
				startActivity(replayIntent);
				AppUtils.fadeTransition(uephone_sms_viewsms.this);
				break;
			case R.id.uephone_sms_viewsms_btn_sendcall:
				Uri uri = Uri.parse("tel:" + number);
				// ACTION_CALL dials at once rather than opening the dialer, and it needs the
				// call-phone permission.
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(intent);
				AppUtils.fadeTransition(uephone_sms_viewsms.this);
				break;
			default:
				break;
		}
	}
	/**
	 * Opens the contact's photo stream only to learn whether a photo exists, then closes it. The
	 * bitmap comes from AppUtils.contactPhoto, or from the small_header drawable when contactId is
	 * null or no photo is stored.
	 */
	final void loadContactPhoto(String contactId) {
		Uri uri = null;
		boolean hasPhoto = false;
		if (contactId != null) {
			uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
			InputStream photoStream = ContactsContract.Contacts
					.openContactPhotoInputStream(getContentResolver(), uri);
			hasPhoto = photoStream != null;
			if (hasPhoto) {
				try {
					photoStream.close();
				} catch (IOException e) {
				}
			}
		}
		if (hasPhoto) {
			photo = AppUtils.contactPhoto(this, contactId);
		} else {
			photo = BitmapFactory.decodeResource(this.getResources(), R.drawable.small_header);
			
		}
		
	}
	private void loadMmsMessages(String threadid, ArrayList items2) {
		android.net.Uri mmsUri = Uri.parse("content://mms");
		String threadidString = "thread_id = " + threadid;
		Cursor mmsQuery = this.getContentResolver()
				.query(mmsUri, null, threadidString, null, null);
		while (mmsQuery.moveToNext()) {
			MessageItem message = new MessageItem();
			message.setChecked(mmsQuery.getInt(mmsQuery.getColumnIndex("msg_box")) == Telephony.Mms.MESSAGE_BOX_INBOX);
			// MMS dates are stored in seconds and SMS dates in milliseconds, so scaling by 1000
			// lets the two kinds be compared.
			message.date = mmsQuery.getLong(mmsQuery.getColumnIndex("date")) * 1000;
			message.address = number;
			message.threadId = threadid;
			String subjectString = null;
			try {
				// The subject is turned back into its ISO-8859-1 bytes and re-read as UTF-8; a
				// null subject throws inside the try, is caught, and leaves subjectString null.
				byte[] subBytes = mmsQuery.getString(mmsQuery.getColumnIndex("sub")).getBytes(
						"ISO8859_1");
				subjectString = new String(subBytes, "utf-8");
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			catch (Exception e2) {
				e2.printStackTrace();
			}
			message.contactName = subjectString;
			message.id = mmsQuery.getInt(mmsQuery.getColumnIndex("_id"));
			message.hasAttachment = mmsQuery.getInt(mmsQuery.getColumnIndex("st")) != 132;
			// Integer division, so 2500 becomes 2 and anything under 1000 becomes 0.
			message.attachmentSize = mmsQuery.getInt(mmsQuery.getColumnIndex("m_size")) / 1000;
			message.mms = true;
			items2.add(message);
		}
		// MessageTimeComparator is applied only when MMS rows were added; otherwise the list keeps
		// the ascending date order of the SMS query.
		if (mmsQuery.getCount() > 0) {
			Collections.sort(items2, new MessageTimeComparator(this));
		}
		mmsQuery.close();
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		View decorView = window.getDecorView();
		decorView.setBackgroundColor(Color.WHITE);
		setContentView(R.layout.uephone_sms_viewsms);
		
		listView = (CustomBounceListView) findViewById(R.id.uephone_sms_viewsms_listview);
		replayButton = (Button) findViewById(R.id.uephone_sms_viewsms_btn_replay);
		replayButton.setText(getResources().getString(R.string.str_sms_resendsms));
		callButton = (Button) findViewById(R.id.uephone_sms_viewsms_btn_sendcall);
		callButton.setText( getResources().getString(R.string.str_sms_recall));
		optionButton = (Button) findViewById(R.id.uephone_smsview_option);
		optionButton.setOnClickListener(this);
		replayButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		Bundle extras = getIntent().getExtras();
		
		titleView = (TextView) findViewById(R.id.uephone_sms_viewsms_titleid);
		if (extras != null) {
			threadId = extras.getString("threadid");
			number = extras.getString("number");
			displayName = Utils.getInstance().getPersonName(this, number.replace("+86", ""));
			// A missing or blank contact name falls back to the trimmed number for the title.
			if(displayName == null || displayName.trim().equals("")){
				displayName = number.trim();
				
			}
			titleView.setText(displayName);
			contactId = Utils.getInstance().getPerSonContactId(this, number.replace("+86", ""));
			loadContactPhoto(contactId);
			loadSmsMessages();
			// The runOnUiThread call at the end of loadSmsMessages runs its task at once when made
			// from the UI thread, as here. Whatever RefreshMessagesTask does to items is therefore
			// done before this size check; with no messages, no adapter or item listeners are set.
			if (items.size() > 0) {
				adapter = new MessageAdapter(this, items, contactId, photo);
				listView.setAdapter(adapter);
				listView.requestFocusFromTouch();
				// Selecting at the adapter's count scrolls the list to its last row.
				listView.setSelection(adapter.getCount());
				listView.setOnItemClickListener(new SmsItemClickListener(this));
				listView.setOnItemLongClickListener(new MessageLongClick(this));
			}
			SmsHelper.getInstance();
			SmsHelper.markSmsAsRead(this, threadId);
		} else {
			threadId = null;
			displayName = null;
		}
		// Contact insert, update and delete broadcasts go to ConversationUpdateReceiver; onDestroy
		// unregisters it along with the observer.
		IntentFilter intentFilter = new IntentFilter("com.bx.uelauncher.deletecontacts");
		intentFilter.addAction("com.bx.uelauncher.insertcontacts");
		intentFilter.addAction("com.bx.uelauncher.updatecontacts");
		registerReceiver(receiver, intentFilter);
		observer = new SmsContentObserver(this, handler);
		Uri threadUri = Uri.parse("content://mms-sms/conversations?simple=true");
		// The unregister attempt is guarded, so any failure is only printed before the observer is
		// registered on the conversations URI with descendant notifications enabled.
		try {
			getContentResolver().unregisterContentObserver(observer);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		getContentResolver().registerContentObserver(threadUri, true, observer);
	}
	String	contactId;
	public final void loadSmsMessages() {
		ContentResolver resolver = getContentResolver();
		android.net.Uri smsUri = Uri.parse("content://sms");
		// Produces "thread_id == ?" with the thread id bound as the argument; rows come back
		// ordered by date ascending.
		String where = String.format("%s == ?", "thread_id");
		String[] threadNumbers = { String.valueOf(threadId) };
		Cursor query = resolver.query(smsUri, null, where, threadNumbers, "date asc");
		int dateIndex = query.getColumnIndex("date");
		int addressIndex = query.getColumnIndex("address");
		int messageIndex = query.getColumnIndex("body");
		int sentIndex = query.getColumnIndex("type");
		query.getColumnIndex("thread_id");
		messages = new ArrayList();
		while (query.moveToNext()) {
			MessageItem message = new MessageItem();
			query.getString(addressIndex);
			message.body = query.getString(messageIndex);
			// Checked marks received rows (inbox type), while boxType keeps the raw type value.
			message.setChecked(query.getInt(sentIndex) == Telephony.Sms.MESSAGE_TYPE_INBOX);
			message.date = query.getLong(dateIndex);
			message.address = query.getString(addressIndex);
			message.threadId = threadId;
			message.id = query.getLong(0);
			message.boxType = query.getInt(sentIndex);
			// When no number came in the extras, the first row's address becomes the conversation
			// number.
			if (number == null) {
				number = query.getString(addressIndex);
			}
			messages.add(message);
		}
		query.close();
		// MMS rows go into the same list, so messages holds both kinds before the refresh task
		// runs.
		loadMmsMessages(threadId, messages);
		runOnUiThread(new RefreshMessagesTask(this));
	}
	private final BroadcastReceiver	receiver	= new ConversationUpdateReceiver(this);
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		getContentResolver().unregisterContentObserver(observer);
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		
		// onResume also runs right after onCreate, so the thread is read again on first display
		// and again on each return, for example from the reply editor; selection then moves to the
		// last item.
		loadSmsMessages();
		listView.requestFocusFromTouch();
		listView.setSelection(items.size() - 1);
		super.onResume();
	}
	
}
