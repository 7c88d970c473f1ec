/*
 * Shows the device call log as one row per phone number, newest first, and lets rows be marked and
 * deleted in an edit mode. Loading runs on a BackgroundWorker thread: loadCallLog posts
 * CallLogLoadTask, which calls queryCallLog, and queryCallLog sends rows back as messages to
 * CallLogHandler, which fills records and the adapter. The list listeners, delete buttons and
 * confirm dialogs share records, adapter, selectionStates, allSelected and deleteBar, whose
 * visibility marks edit mode. onResume reloads when the static needsReload flag is set.
 */
package com.bx.UeLauncher.calllog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.CustomBounceListView;
import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.device.BackgroundWorker;
import com.bx.UeLauncher.device.SoundManager;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.query.CallLogSource;
import com.example.uephone.launcher.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 通话记录fragment
 */
public final class CallLogFragment extends Fragment
{
	/**
	 * Registered in onActivityCreated for the contact insert, update, delete and new-call actions,
	 * and unregistered in onDestroy.
	 */
	private final BroadcastReceiver updateReceiver = new CallLogReceiver(this);
	private View rootView;
	/**
	 * Rows shown in the list, changed only by the handler; null until the first batch arrives.
	 */
	List records = null;
	FrameLayout titleLayout;
	CustomBounceListView listView;
	TextView emptyText;
	LinearLayout deleteBar;
	private Button deleteOkButton;
	private Button deleteCancelButton;
	Context context;
	Button optionButton;
	TextView deleteTitle;
	CallLogAdapter adapter;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	boolean allSelected = false;
	Cursor cursor;
	EditModeListener editModeListener;
	/**
	 * Kept as one Runnable instance so loadCallLog can drop a pending load with removeCallbacks
	 * before posting again.
	 */
	private Runnable loadTask = new CallLogLoadTask(this);
	/**
	 * Checked and cleared by onResume, which then reloads in replace mode.
	 */
	public static boolean needsReload = false;
	BackgroundWorker loader;
	/**
	 * Mode of the pending load: true sends rows in appended batches of six, false sends every row
	 * at once to replace the list.
	 */
	boolean forceRefresh = true;
	/**
	 * One entry per list row, 2 for a marked row and 1 for an unmarked one, built on long press.
	 */
	ArrayList selectionStates;
	/**
	 * Created with the fragment, so its messages run on the thread that constructed it, not on the
	 * worker.
	 */
	Handler handler = new CallLogHandler(this);

	public CallLogFragment()
	{

	}

	/**
	 * Acts only once an adapter exists: drops cached images and clears the adapter's selection
	 * before a reload or on destroy.
	 */
	final void reset()
	{
		if (adapter != null)
		{
			imageLoader.clearMemoryCache();
			adapter.clearSelection();
		}
	}

	/**
	 * Opens CallDetailActivity with the name (left out when null), number, date and contact id; a
	 * failed id lookup sends a null id, and any other exception leaves no screen opened.
	 */
	void openCallDetail(CallLogEntry calllogrecord)
	{
		Intent intent = null;
		try
		{
			intent = new Intent(context, CallDetailActivity.class);
			Bundle bundle = new Bundle();
			if (calllogrecord.name != null)// name
			{
				bundle.putString("name", calllogrecord.name);
			}
			bundle.putString("number", calllogrecord.number);
			bundle.putString("time", calllogrecord.date);
			String s = null;
			try
			{
				s = Utils.getInstance().getPerSonContactId(context, calllogrecord.number);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			bundle.putString("contactid", s);
			intent.putExtras(bundle);
			intent.putExtra("number", calllogrecord.number);
			startActivity(intent);
			AppUtils.fadeTransition(context);
		} catch (Exception e1)
		{
		}
	}

	 /**
	  * Runs on the worker thread and reports only through handler messages: 10 for an empty log, 8
	  * to append a batch, 9 to replace the whole list.
	  */
	 void queryCallLog(boolean flag)
	{
		reset();
		HashSet seenNumbers = null;
		// From API 11 on, repeats are skipped in Java by keeping the first, newest, row per number
		// in this set.
		if (Build.VERSION.SDK_INT >= 11)
			seenNumbers = new HashSet();
		ArrayList arraylist = new ArrayList();
		
		try
		{
			// Below API 11 the selection closes the WHERE clause and adds GROUP BY number, so the
			// provider itself returns one row per number.
			if (Build.VERSION.SDK_INT >= 11)
				cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, "date desc");
			else
				cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
						"0==0) GROUP BY (number",
						null, "date desc");
			int numberIndex = cursor.getColumnIndex("number");
			int nameIndex = cursor.getColumnIndex("name");
			int typeIndex = cursor.getColumnIndex("type");
			int dateIndex = cursor.getColumnIndex("date");
			int durationIndex = cursor.getColumnIndex("duration");
			cursor.getColumnIndex("new");
			do
			{
				// At the end of the cursor, a count of zero sends message 10; otherwise the rows
				// not yet sent go out in one batch, as message 8 in batch mode (empty when, say,
				// exactly 12 rows were already flushed) or as message 9 holding every row.
				if (!cursor.moveToNext())
				{
					if (cursor.getCount() == 0)
					{
						handler.sendEmptyMessage(10);
					} else if (flag)// 6个滚动加载
					{
						ArrayList batch = new ArrayList();
						batch.addAll(arraylist);
						Message message = new Message();
						message.what = 8;
						message.obj = batch;
						handler.sendMessage(message);
						arraylist.clear();
					} else {
						ArrayList batch = new ArrayList();
						batch.addAll(arraylist);
						Message message = new Message();
						message.what = 9;
						message.obj = batch;
						handler.sendMessage(message);
						arraylist.clear();
					}
					break;
				}
				String number = null;
				boolean isNew = true;
				number = cursor.getString(numberIndex);
				if (Build.VERSION.SDK_INT >= 11)
					isNew = seenNumbers.add(number);

				// isNew stays true below API 11, where grouping has already removed repeats.
				if (!isNew)
				{
					continue;
				}
				CallLogEntry calllogrecord = new CallLogEntry();
				calllogrecord.number = number;
				calllogrecord.date = cursor.getString(dateIndex);
				calllogrecord.duration = cursor.getString(durationIndex);
				calllogrecord.type = cursor.getString(typeIndex);
				String s = cursor.getString(nameIndex);
				System.out.println("名称" + s);
				// 获取联系人姓名
				s = Utils.getInstance().getPersonName(context, calllogrecord.number);
				
				// The shown name comes from the contact lookup, not the log's name column; with no
				// contact the number itself becomes the name.
				if (s == null || (s.equals("") == true))
				{
					s = calllogrecord.number;
				}
				if (s != null )
				{
					calllogrecord.name = s;
				}
				else
				{
					calllogrecord.name = calllogrecord.number;
				}
				arraylist.add(calllogrecord);
				// In batch mode every sixth row flushes a copy as message 8, so 14 rows arrive as
				// 6, 6 and then 2 at the end; a copy is sent because the local list is cleared
				// right after.
				if (!flag || arraylist.size() % 6 != 0)
					continue;
				ArrayList batch = new ArrayList();
				batch.addAll(arraylist);
				Message message = new Message();
				message.what = 8;
				message.obj = batch;
				handler.sendMessage(message);
				arraylist.clear();
			} while (true);
		} catch (Exception e1)
		{
			// A query that throws ends the load without any message; the cursor is still closed in
			// finally.
			return;
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	/**
	 * Starts a BackgroundWorker on demand and posts loadTask to it; the task stops and drops the
	 * worker when done, so each load may start a fresh one.
	 */
	void loadCallLog(boolean flag)
	{
		if (loader == null)
		{
			loader = new BackgroundWorker();
			loader.start();
		}
		Handler workerHandler = null;
		try
		{
			workerHandler = loader.getHandler();
		} catch (Exception e)
		{
			System.out.println("=================calllog loading handler is null==============");
			e.printStackTrace();
		}
		// If the worker has no handler yet, the same call is retried through ReloadTask 30 ms
		// later on the fragment's handler.
		if (workerHandler == null)
			handler.postDelayed(new ReloadTask(this, flag), 30L);
		else
			try
			{
				// Removing the queued task first keeps a second copy from waiting; forceRefresh is
				// set before posting because the task reads it only when it runs.
				workerHandler.removeCallbacks(loadTask);
				forceRefresh = flag;
				loader.getHandler().post(loadTask);
			} catch (Exception e)
			{
				System.out.println("=================calllog loading error!!==============");
				e.printStackTrace();
			}
	}

	/**
	 * Leaves deleteBar as it is; callers hide the bar themselves and refresh the adapter.
	 */
	final void exitEditMode()
	{
		if (editModeListener != null)
			editModeListener.setEditMode(false);
		deleteTitle.setVisibility(View.GONE);
		allSelected = false;
		titleLayout.setVisibility(View.GONE);
	}

	void enterEditMode()
	{
		if (editModeListener != null)
			editModeListener.setEditMode(true);
		deleteTitle.setVisibility(View.VISIBLE);
		optionButton.setText(getResources().getText(R.string.mark_all));
		allSelected = false;
		titleLayout.setVisibility(View.VISIBLE);
		titleLayout.invalidate();
	}

	public final void setEditModeListener(EditModeListener editmodelistener)
	{
		editModeListener = editmodelistener;
	}

	/**
	 * Image options are built and the image caches cleared only on the first call; then any old
	 * adapter and rows are dropped so the first load's batches start a new list.
	 */
	public final void onActivityCreated(Bundle bundle)
	{
		allSelected = false;
		if(displayOptions == null){
		displayOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.small_header)
				.showImageForEmptyUri(R.drawable.small_header).showImageOnFail(R.drawable.small_header)
				.cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		imageLoader.resume();
		}
		adapter = null;
		if (records != null)
		{
			records.clear();
			records = null;
		}
		loadCallLog(true);
		SoundManager.getInstance();
		IntentFilter intentfilter = new IntentFilter("com.bx.uelauncher.deletecontacts");
		intentfilter.addAction("com.bx.uelauncher.insertcontacts");
		intentfilter.addAction("com.bx.uelauncher.updatecontacts");
		intentfilter.addAction("com.bx.uelauncher.newcall");
		context.registerReceiver(updateReceiver, intentfilter);
		listView = (CustomBounceListView) rootView.findViewById(R.id.callog_listview);
		emptyText = (TextView) rootView.findViewById(R.id.callog_emptytext);
		listView.setOnItemClickListener(new CallLogItemClickListener(this));
		listView.setOnItemLongClickListener(new CallLogItemLongClickListener(this));
		listView.setOnScrollListener(new CallLogScrollListener(this));
		deleteBar = (LinearLayout) rootView.findViewById(R.id.uephone_calllog_delete_buttonbar);
		deleteOkButton = (Button) rootView.findViewById(R.id.uephone_calllog_delete_ok);
		deleteOkButton.setOnClickListener(new CallLogItemListener(this));
		deleteCancelButton = (Button) rootView.findViewById(R.id.uephone_calllog_delete_cancel);
		deleteCancelButton.setOnClickListener(new CallLogItemListener(this));
		deleteTitle = (TextView) rootView.findViewById(R.id.uephone_calllog_delete_title);
		titleLayout = (FrameLayout) rootView.findViewById(R.id.calllog_titlelayout);
		optionButton = (Button) rootView.findViewById(R.id.option);
		optionButton.setOnClickListener(new MarkAllClickListener(this));
		super.onActivityCreated(bundle);
	}

	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		rootView = getLayoutInflater(bundle).inflate(R.layout.uephone_calllogfragment_layout, null);
		context = getActivity();
		return rootView;
	}

	public final void onDestroy()
	{
		imageLoader.clearMemoryCache();
		reset();
		this.context.unregisterReceiver(this.updateReceiver);
		super.onDestroy();
	}

	/**
	 * Handles taps by view id: the call and SMS buttons inside a list row, and the OK and cancel
	 * buttons of the delete bar.
	 */
	public final void onItemclick(View view)
	{
		switch (view.getId())
		{
		case R.id.uephone_calllog_list_call:
			// The button sits two levels below the row layout holding the number TextView, so the
			// number is read from there.
			LinearLayout linearlayout = (LinearLayout) view.getParent().getParent();
			TextView textview = (TextView) linearlayout.findViewById(R.id.uephone_callog_list_number);
			String s = textview.getText().toString();
			Uri uri = Uri.fromParts("tel", s, null);
			startActivity(new Intent(Intent.ACTION_CALL, uri));
			AppUtils.fadeTransition(context);
			break;
		case R.id.uephone_calllog_list_sms:
			LinearLayout layout = (LinearLayout) view.getParent().getParent();
			TextView tv = (TextView) layout.findViewById(R.id.uephone_callog_list_number);
			CharSequence number = tv.getText().toString();
			// A number that is empty once separators are stripped gets a warning toast instead of
			// an SMS intent; the unstripped text goes into the smsto URI.
			String stripped = PhoneNumberUtils.stripSeparators(number.toString());
			if (TextUtils.isEmpty(stripped))
			{
				ToastHelper.show(
						getResources().getString(R.string.str_phonebook_eitorcontacts_numberinvaliade_warnning),
						true);
			} else
			{
				Uri smsUri = Uri.parse("smsto:" + number);
				Intent it = new Intent(Intent.ACTION_SENDTO, smsUri);
				startActivity(it);
				AppUtils.fadeTransition(context);
			}
			break;
		case R.id.uephone_calllog_delete_ok:
			boolean flag = false;
			// The confirm dialog opens only when at least one row is marked 2, with OK and cancel
			// going to ConfirmDeleteListener and CancelDeleteListener; with none marked a toast is
			// shown instead.
			if (selectionStates.contains(2))
			{
				flag = true;
			}
			if (flag)
			{
				CustomDialog dialog = new CustomDialog(context);
				View v = View.inflate(context, R.layout.uephone_confrim_dialog_layout, null);
				// 初始化
				Utils.getInstance().InitDialog(dialog, v);
				dialog.setOnKeyListener(new BackKeyListener(this));
				v.findViewById(R.id.uephone_confrim_dailog_confrimtext);
				Button confrim = (Button) v.findViewById(R.id.uephone_confrim_dialog_ok);
				confrim.setOnClickListener(new ConfirmDeleteListener(this, dialog));
				Button cancel = (Button) v.findViewById(R.id.uephone_confrim_dialog_cancel);
				cancel.setOnClickListener(new CancelDeleteListener(this, dialog));
				dialog.show();
			} else
			{
				ToastHelper.show(getResources().getString(R.string.delete_none_list_warnning), true);
			}
			break;
		case R.id.uephone_calllog_delete_cancel:
			deleteBar.setVisibility(View.GONE);
			exitEditMode();
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Reloads in replace mode only when needsReload was set, then clears new-call state
		// through CallLogSource.
		if (needsReload)
		{
			needsReload = false;
			loadCallLog(false);
		}
		CallLogSource.getInstance();
		CallLogSource.clearNewCalls(context);
	}
}
