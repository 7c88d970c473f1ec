/*
 * Sends one text to each recipient number the editor activity holds, on a background thread, with
 * a progress dialog shown before and dismissed after. When sending ends, it signals an SMS update
 * and then finishes both the add-contact screen and the editor.
 */
package com.bx.UeLauncher.sms;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bx.UeLauncher.query.SmsHelper;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

final class SmsSendTask extends AsyncTask {
	private Context context;
	private String sender;
	private ProgressDialog progressDialog = null;
	private uephone_sms_editorsms activity;
	public SmsSendTask(uephone_sms_editorsms activity, Context context, String sender) {
		super();

		this.activity = activity;
		this.context = context;
		this.sender = sender;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		for (String to : (ArrayList<String>) activity.numbers) {
			// Blank entries in numbers are skipped, not sent.
			if (!to.equals("")) {
				SmsHelper.getInstance().sendSms(sender, to, true);
			}
		}
		return null;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
        // progressDialog is set in onPreExecute, which runs before this on the same task.
        progressDialog.dismiss();
        SmsHelper.getInstance().notifySmsUpdated();
        uephone_sms_addcontact.instance.finish();
        activity.finish();
	
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		progressDialog = ProgressDialog.show(context, null,
						activity.getResources().getString(R.string.str_sms_sending));
		super.onPreExecute();
	}
}
