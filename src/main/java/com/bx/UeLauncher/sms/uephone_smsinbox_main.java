/*
 * Shows the SMS and MMS conversation list, unread threads first and then read ones, each newest
 * first, and lets the user mark rows for deletion. loadSmsList posts a reload task to a
 * BackgroundWorker thread, queryConversations merges the two cursors, and buildSmsList turns rows
 * into MessageItem objects that go to the handler as what 8, 9 or 16 messages. onCreate registers
 * a content observer on the conversations URI and a receiver for three update broadcasts, and
 * onDestroy removes both. Delete mode is on exactly when deleteButtonBar is visible:
 * enterDeleteMode, showNormalMode and the back key all check or set that visibility.
 */
package com.bx.UeLauncher.sms;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.CustomBounceListView;
import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.BackgroundWorker;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.sms.smsobserver.SmsUris;
import com.example.uephone.launcher.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class uephone_smsinbox_main extends BaseActivity{
	CustomBounceListView listView;
	InboxAdapter adapter;
	TextView emptyText;
	TextView titleView;
	LinearLayout deleteButtonBar;
	Button optionButton;
	Button newSmsButton;
	/**
	 * Replaced with a new empty list in onCreate; buildSmsList fills only its own local list.
	 */
	List smsList;
	/**
	 * One Integer per list row, rebuilt each time delete mode is entered from normal mode.
	 */
	ArrayList selectedStates;
	
	private final BroadcastReceiver updateReceiver = new SmsUpdateReceiver(this);
	
	DisplayImageOptions displayOptions;
	/**
	 * Reset to false on entering delete mode, when the option button is labelled mark-all.
	 */
	boolean markedAll = false;
	/**
	 * Worker thread for conversation loads; started in onCreate, and by loadSmsList only if it is
	 * still null.
	 */
	private BackgroundWorker loader;
	
    /**
     * One shared task object, so loadSmsList can remove a queued run with removeCallbacks before
     * posting it again.
     */
    private Runnable loadRunnable = new ReloadTask(this);
    
    /**
     * Set by loadSmsList just before it posts loadRunnable.
     */
    boolean fromCache = true;
    private ContentObserver smsObserver;
    
    /**
     * Gets the what 8, 9 and 16 messages from buildSmsList and the delayed retries from
     * loadSmsList.
     */
    private Handler handler = new InboxHandler(this);
    
    /**
     * Only the first of the space-separated recipient ids is looked up. If several rows come back,
     * the last row's number wins, with all spaces removed. No row gives an empty address.
     */
    private String resolveAddress(String id) {
		String[] address = id.split(" ");
		String number = null;
		Cursor cursor = null;
		try {
			// Example: an id string "12 15" queries only canonical-address/12.
			cursor = this.getContentResolver().query(Uri.parse("content://mms-sms/canonical-address/" + address[0]), null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					number = cursor.getString(0).replace(" ", "");
				}
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return number == null ? "" : number.trim();
	}
    
    /**
     * Leaves delete mode; called by the cancel button and by back while the bar shows.
     * selectedStates is left as it is.
     */
    final void showNormalMode() {
    	newSmsButton.setVisibility(View.VISIBLE);
		deleteButtonBar.setVisibility(View.GONE);
		optionButton.setVisibility(View.GONE);
		titleView.setText(getResources().getText(R.string.str_sms_maininbox_title));
		adapter.notifyDataSetChanged();
    }
	
	/**
	 * Builds one MessageItem per conversation row. With loadMore set, rows are handed to the
	 * handler in batches of six (what 9) plus a final remainder. Without it, the whole list goes
	 * in a single what 8 message. An empty cursor sends 16 instead.
	 */
	private void buildSmsList(Cursor cursor, boolean loadMore) {
		// This local list shadows the field and only buffers rows; each postSmsList call empties
		// it.
		List smsList = new ArrayList();
		while (cursor.moveToNext()) {
			String recipient_id = cursor.getString(cursor.getColumnIndex("recipient_ids"));
			MessageItem item = new MessageItem();
			item.threadId = cursor.getString(cursor.getColumnIndex("_id"));
			item.status = cursor.getInt(cursor.getColumnIndex("read"));

			// Only a snippet_cs of "0" keeps the snippet as stored; null or any other value sends
			// it through the re-decode below.
			String sIsMms = cursor.getString(cursor.getColumnIndex("snippet_cs"));
			String snippet = cursor.getString(cursor.getColumnIndex("snippet"));
			
			int is_recipients = cursor.getInt(9);
			int dateIndex = cursor.getColumnIndex("date");
			System.out.println( "ismms = " + sIsMms);
			if(sIsMms!=null&&sIsMms.equals("0"))
				item.body = snippet;
			else
			{
				try {
			 		// Re-reads the snippet's Latin-1 bytes as UTF-8. A null snippet throws here,
			 		// is caught by the generic clause and ends up as the no-subject text.
			 		snippet = new String(snippet.getBytes("ISO8859_1"),"utf-8");
				} catch (UnsupportedEncodingException e) {
					snippet = null;
					e.printStackTrace();
				} catch (Exception e) {
					snippet = null;
					e.printStackTrace();
				}
				if (TextUtils.isEmpty(snippet)) {
					snippet = getResources().getString(R.string.str_sms_nosubject);
					item.body = snippet;
				}
				else
					item.body = snippet;
				System.out.println("item.data = " + item.body+ "+++++++++++++++");
			}
			item.date = cursor.getLong(dateIndex);
			item.address = resolveAddress(recipient_id);
			
			item.subject = Utils.getInstance().getPersonName(this, item.address.trim());
			if(item.subject==null||item.subject.equals(""))
				item.subject = item.address;
			
			smsList.add(item);
			// The buffer never passes six because each flush clears it. Example: 14 rows flush at
			// rows 6 and 12, and the last 2 go out after the loop.
			if(smsList.size()>=6&&loadMore){
				postSmsList(smsList);
			}
		}
		// getCount covers the whole merged cursor, so 16 is sent only when the unread and read
		// queries are both empty.
		if(cursor.getCount()==0)
			handler.sendEmptyMessage(16);
		else if(loadMore)
			postSmsList(smsList);
		else {
			if(smsList.size()>0){
				Message msg = Message.obtain();
				msg.what = 8;
				msg.obj = smsList;
				handler.sendMessage(msg);
			}
		}
		
	}

	/**
	 * Runs only from normal mode, so a second long press while the bar shows changes nothing.
	 * selectedStates is sized by listView.getCount(), one entry per row in the list now.
	 */
	final void enterDeleteMode(int position) {
		if (deleteButtonBar.getVisibility() == View.GONE) {
			selectedStates = null;
			selectedStates = new ArrayList();
			// the long-pressed row starts out marked
			for (int i = 0; i < listView.getCount(); i++) {
				if (i == position)
					selectedStates.add(Integer.valueOf(2));
				else
					selectedStates.add(Integer.valueOf(1));
			}
			newSmsButton.setVisibility(View.GONE);
			deleteButtonBar.setVisibility(View.VISIBLE);
			titleView.setText(getResources().getText(R.string.str_phonebook_main_delete_title));
			adapter.notifyDataSetChanged();
			optionButton.setVisibility(View.VISIBLE);
			optionButton.setText(getResources().getText(R.string.mark_all));
			markedAll = false;
		}
	}

	/**
	 * Copies the buffer into a new list before clearing it, because the handler reads msg.obj
	 * later while buildSmsList keeps refilling the same buffer. An empty buffer sends nothing.
	 */
	private void postSmsList(List smsList){
		if(smsList.size()>0){
			List list = new ArrayList();
			list.addAll(smsList);
			smsList.clear();
			
			Message msg = Message.obtain();
			msg.what = 9;
			msg.obj = list;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Posts the shared reload task to the worker, first removing any run still queued. If the
	 * worker's handler is null or getHandler throws, it schedules a ReloadSmsListTask on the
	 * activity handler 5 ms later.
	 */
	private void loadSmsList(final boolean fromCache) {
		if (loader == null) {
			loader = new BackgroundWorker();
			loader.start();
		}
		Handler workerHandler = null;
		try {
			workerHandler = loader.getHandler();
		} catch (Exception e) {
			System.out.println("=================smsinbox loading handler is null!!==============");
			e.printStackTrace();
		}
		if(workerHandler==null)
			handler.postDelayed(new ReloadSmsListTask(this,fromCache), 5);
		else{
			try {
				workerHandler.removeCallbacks(loadRunnable);
				this.fromCache = fromCache;
				loader.getHandler().post(loadRunnable);
			} catch (Exception e) {
				System.out.println("=================smsinbox loading error!!==============");
				e.printStackTrace();
			}
		}
	}
	 private void deleteDrafts(){
		 Cursor cursor = null;
		 try {
			 cursor = this.getContentResolver().query(SmsUris.SMS_URI, null, "type = 3", null, null);
			if (cursor != null) {
				while(cursor.moveToNext()){
					long id = cursor.getInt(0);
					Uri deleteMmsUri = Uri.parse("content://sms/" + id);
					this.getContentResolver().delete(deleteMmsUri, null, null);
				}
			}

		} catch (Exception e) {
		} finally {
			if (cursor!=null) {
				cursor.close();
			}
		}
	 }
	
	/**
	 * Runs two queries on the conversations URI, read = 0 and then read = 1, each by date
	 * descending, and merges them so unread threads come first. The fromCache flag becomes
	 * buildSmsList's loadMore, so cached loads arrive in six-row batches.
	 */
	synchronized final void queryConversations(boolean fromCache){
		Uri uri = Uri.parse("content://mms-sms/conversations?simple=true");
		Cursor cur = this.getContentResolver().query(uri, null, null, null, null);
		Cursor unread = getContentResolver().query(uri, null, "read = 0", null,"date desc");
		Cursor inbox = getContentResolver().query(uri, null, "read = 1", null,"date desc");
		final Cursor[] cursors = new Cursor[]{unread,inbox};
		Cursor queryCur = new MergeCursor(cursors);
		buildSmsList(queryCur, fromCache);
		queryCur.close();
		if (cur != null)
			cur.close();
	}

	final void reloadSmsList(boolean fromCache) {
		loadSmsList(fromCache);
	}

	/**
	 * Passes false, so the rows arrive together in one what 8 message rather than in batches.
	 */
	final void refreshSmsList() {
		loadSmsList(false);
	}

	// Nothing on this screen reads the scroll position.
	final void onScrolledTo(int position) {
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        // Started here, before loadSmsList, so the lazy start in loadSmsList is skipped on this
        // path.
        loader = new BackgroundWorker();
		loader.start();
        setContentView(R.layout.uephone_smsinbox_main);
        // Both image caches are emptied on each creation; the options below keep avatars in memory
        // only, with rounded corners of radius 20.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
        imageLoader.resume();
        displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.small_header)
        .showImageForEmptyUri(R.drawable.small_header)
        .showImageOnFail(R.drawable.small_header)
        .cacheInMemory(true)
        .cacheOnDisk(false)
        .considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(20))
        .build();
        
        listView = (CustomBounceListView)findViewById(R.id.uephone_smsinbox_listview);

        if(smsList!=null&&smsList.size()>0){
			smsList.clear();
			smsList = null;
		}
        smsList = new ArrayList();
        // Drafts go before the list loads, so no row shows a deleted draft.
        deleteDrafts();
        // true asks buildSmsList for six-row batches on this first load.
        loadSmsList(true);
        listView.setOnItemClickListener(new InboxItemClick(this));
        listView.setOnItemLongClickListener(new InboxItemLongClick(this));
        listView.setOnScrollListener(new InboxScrollListener(this));
        emptyText = (TextView)findViewById(R.id.sms_emptytext);
        titleView = (TextView)findViewById(R.id.uephone_smsinbox_title);
        newSmsButton = (Button)findViewById(R.id.uephone_smsinbox_newsms_bt);
        newSmsButton.setOnClickListener(new NewSmsClick(this));
        // One receiver handles all three update actions; it is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("com.bx.uelauncher.updatesmsinbox");
        filter.addAction("com.bx.uelauncher.updatecontacts");
        filter.addAction("com.bx.uelauncher.insertcontacts");
        registerReceiver(updateReceiver, filter);
        optionButton = (Button) findViewById(R.id.sms_option);
        optionButton.setOnClickListener(new MarkAllClick(this));
        // The delete bar uses the call-log layout ids, and onItemclick switches on these same ids.
        deleteButtonBar = (LinearLayout)findViewById(R.id.uephone_calllog_delete_buttonbar);
        View deleteTextView = findViewById(R.id.uephone_calllog_delete_ok);
        View deleteAllTextView = findViewById(R.id.uephone_calllog_delete_cancel);
        // From API 19 only the default SMS app may write to the SMS provider. So the user is asked
        // to make this app the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

        	Intent intent = new Intent(
			Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
	    	intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME,
			getPackageName());
			// Request code 1 is the one onActivityResult checks.
			startActivityForResult(intent, 1);
		}
        // notifyForDescendants is true, so changes under the conversations URI also reach the
        // observer; it is removed in onDestroy.
        smsObserver = new SmsChangeObserver(this,handler);
		Uri uri = Uri.parse("content://mms-sms/conversations?simple=true");
		getContentResolver().registerContentObserver(uri, true, smsObserver);
    }

	@Override
    public void onDestroy() {
    	imageLoader.clearMemoryCache();
    	unregisterReceiver(updateReceiver);
    	getContentResolver().unregisterContentObserver(smsObserver);
        super.onDestroy();
    }
 
    /**
     * Handles the delete bar's two buttons by view id. The confirm id opens a full-width
     * confirmation dialog at the bottom, with ConfirmDeleteClick and CancelDeleteClick on its
     * buttons; the cancel id leaves delete mode straight away.
     */
    public void onItemclick(View v){
    	switch (v.getId()) {
		case R.id.uephone_calllog_delete_ok:
			
			View view_dialog = View.inflate(uephone_smsinbox_main.this, R.layout.uephone_confrim_dialog_layout, null);
	        final CustomDialog confirmDialog = new CustomDialog(uephone_smsinbox_main.this);
	        
	        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        confirmDialog.setContentView(view_dialog);
	        confirmDialog.setOnKeyListener(new BackKeyListener(this));
	        
	        View confrimText = view_dialog.findViewById(R.id.uephone_confrim_dailog_confrimtext);
	        
	        Button confrimBtn = (Button)view_dialog.findViewById(R.id.uephone_confrim_dialog_ok);
	        confrimBtn.setOnClickListener(new ConfirmDeleteClick(this, confirmDialog));
	        	
	        Button cancelBtn = (Button)view_dialog.findViewById(R.id.uephone_confrim_dialog_cancel);
	        cancelBtn.setOnClickListener(new CancelDeleteClick(this, confirmDialog));
	        	
	        Window painWindow = confirmDialog.getWindow();

	        // Touches outside the dialog do not close it.
	        confirmDialog.setCanceledOnTouchOutside(false);
	        WindowManager.LayoutParams lp = painWindow.getAttributes();
	        confirmDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	        confirmDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
	        painWindow.setGravity(Gravity.BOTTOM);

	        painWindow.setWindowAnimations(R.style.optionmenuanimation);
	        confirmDialog.show();
			
			break;
		case R.id.uephone_calllog_delete_cancel:
			showNormalMode();
			break;
		default:
			break;
		}
    }
    
    /**
     * In delete mode, back only leaves delete mode and counts as handled. Any other key, and back
     * in normal mode, goes to BaseActivity.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean isHandler = false;
    	if(keyCode==KeyEvent.KEYCODE_BACK&&deleteButtonBar.getVisibility()==View.VISIBLE){
			showNormalMode();
			isHandler = true;
		}else{
			isHandler = super.onKeyDown(keyCode, event);
		}
		return isHandler;
	}
    
	/**
	 * The default-app prompt answers here. Once the user has made this app the default, the
	 * drafts that onCreate could not delete go.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK)
			deleteDrafts();
	}

    @Override
	protected void onPause() {
		super.onPause();
		
	}
    
    @Override
	protected void onResume() {
		
		// Example: with 3 unread the title becomes the inbox title plus "(3)"; with none it is the
		// plain title. titleView is bound in onCreate, which runs before the first onResume.
		int unread = UnreadMessages.count(this);
		if(unread>0)
		{
			String str = getResources().getString(R.string.str_sms_maininbox_title);
			titleView.setText(str+"("+unread+")");
		}
		else
		    titleView.setText(getResources().getString(R.string.str_sms_maininbox_title));
		super.onResume();
	}

}
