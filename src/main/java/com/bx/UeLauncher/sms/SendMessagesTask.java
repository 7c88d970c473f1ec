/*
 * Sends the same note as one SMS to each address in the background, behind a progress dialog shown
 * in onPreExecute and dismissed in onPostExecute. Afterwards it tells SmsHelper that messages
 * changed, finishes the open uephone_sms_editorsms instance if there is one, and finishes the
 * sending activity.
 */
package com.bx.UeLauncher.sms;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bx.UeLauncher.query.SmsHelper;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

final class SendMessagesTask extends AsyncTask<Object, Object, Object> {

	public SendMessagesTask(
			uephone_sms_addcontact_and_send activity, Context context, String note,
			ArrayList addresses) {
		this.activity = activity;
		this.context = context;
		this.note = note;
		this.addresses = addresses;
	}

	private ProgressDialog progressDialog = null;

	private Context context;

	private String note;

	private ArrayList addresses;

	private uephone_sms_addcontact_and_send activity;

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Empty addresses are skipped, and each remaining address gets its own sendSms call with
		// the same note.
		for (String address : (ArrayList<String>) addresses) {
			if(!address.equals("")) {
				SmsHelper.getInstance().sendSms(note, address, true);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The dialog was created in onPreExecute, which runs on the UI thread before
		// doInBackground.
		progressDialog.dismiss();
		SmsHelper.getInstance().notifySmsUpdated();
		if (uephone_sms_editorsms.instance != null)
			uephone_sms_editorsms.instance.finish();
		activity.finish();
		super.onPostExecute(result);

	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(context,
				null,
				activity.getResources().getString(
						R.string.str_sms_sending));
		super.onPreExecute();
	}


}
