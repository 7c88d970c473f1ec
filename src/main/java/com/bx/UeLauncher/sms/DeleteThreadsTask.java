package com.bx.UeLauncher.sms;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;

import com.bx.UeLauncher.query.SmsHelper;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the checked conversations in the background, with a progress dialog shown before and
 * dismissed after.
 */
final class DeleteThreadsTask extends AsyncTask {
	private uephone_smsinbox_main activity;
	private ArrayList checkedFlags;
	private List threads;
	private ProgressDialog progressDialog = null;

	public DeleteThreadsTask(uephone_smsinbox_main activity,
			ArrayList checkedFlags, List threads) {
		this.activity = activity;
		this.checkedFlags = checkedFlags;
		this.threads = threads;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		activity.getContentResolver();
		boolean deleted = false;
		StringBuilder threadIds = new StringBuilder();

		if (activity.markedAll) {
			// 删除所有短信
			deleted = SmsHelper.deleteAllSms(activity);
			// every thread is marked, so its MMS go as well
			activity.getContentResolver().delete(Uri.parse("content://mms/"), null, null);
			if (deleted) {
				publishProgress(-1);
			}
		} else {
			// 删除选中的短信
			for (int i = checkedFlags.size(); i > 0; i--) {
				// Walks from the end so that removing index i-1 leaves the unvisited positions
				// unchanged. Flag value 2 marks a checked row.
				if ((Integer) checkedFlags.get(i - 1) == 2) {
					final MessageItem smsMessage = (MessageItem) threads
							.get(i - 1);

					// Builds a comma list such as "12,15,40" for the IN clause.
					if (threadIds.toString().equals("")) {
						threadIds.append(smsMessage.threadId);
					} else {
						threadIds.append(",").append(smsMessage.threadId);
					}

					publishProgress(i - 1);
				}
			}
		}
		
		// Nothing is deleted here when no row is checked. In mark-all mode the id list stays
		// empty, so only the deletes above run.
		if (!threadIds.toString().equals("")) {
			String where = String.format("thread_id in (%s)", threadIds.toString());
			activity.getContentResolver().delete(Uri.parse("content://sms/"),where, null);
			activity.getContentResolver().delete(Uri.parse("content://mms/"), where, null);
		}

		// Returns true in every case, so onPostExecute always leaves pick mode.
		return true;
	}

	/**
	 * The adapter's list changes on the UI thread, before the reload that the deletes cause. -1
	 * clears it; any other value removes that position.
	 */
	@Override
	protected final void onProgressUpdate(Object... positions) {
		int position = (Integer) positions[0];
		if (position < 0) {
			activity.smsList.clear();
		} else {
			activity.smsList.remove(position);
		}
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean deleted = (Boolean) result;
		this.progressDialog.dismiss();
		if (deleted) {
			activity.markedAll = false;
			activity.showNormalMode();
		}
	}

	/**
	 * The dialog is created here on the UI thread, and onPostExecute dismisses it, so it must
	 * exist before the task ends.
	 */
	@Override
	protected final void onPreExecute() {
		progressDialog = ProgressDialog.show(
				activity,
				null,
				activity.getResources().getText(
						R.string.str_calllog_callloglist_remove_progress));
		progressDialog.getWindow().setBackgroundDrawableResource(
				R.drawable.popup_bg);
		super.onPreExecute();
	}
}
