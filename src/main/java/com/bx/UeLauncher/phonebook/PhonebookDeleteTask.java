package com.bx.UeLauncher.phonebook;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bx.UeLauncher.query.ContactsHelper;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Async：删除联系人
 */
final class PhonebookDeleteTask extends AsyncTask {

	/**
	 * Created in onPreExecute, which runs on the UI thread before doInBackground.
	 */
	private ProgressDialog progressDialog;
	private uephone_phonebook phonebook;
	private ArrayList selectStates;
	private List contacts;

	public PhonebookDeleteTask(uephone_phonebook pPhonebook,
			ArrayList selectStates, List contacts) {

		this.progressDialog = null;

		this.phonebook = pPhonebook;
		this.selectStates = selectStates;
		this.contacts = contacts;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {

		StringBuilder ids = new StringBuilder();
		// When allMarked is set, every contact is deleted and the states are ignored.
		if (!this.phonebook.allMarked) {
			int size = this.selectStates.size();
			int state = 0;

			// Walks from the end, so ids come out in reverse list order. For example, states
			// [2,1,2] with ids a,b,c give "c,a".
			for (int i = size; i > 0; i--) {
				state = ((Integer) this.selectStates.get(i - 1)).intValue();
				if (state == 2) {

					// A comma goes only between ids. If nothing is checked, deleteContacts is
					// still called with an empty string.
					if (ids.toString().equals("")) {
						// selectStates and contacts must line up index by index.
						ids.append(((ContactInfo) this.contacts.get(i - 1)).contactId);
					} else {
						ids.append(",");
						ids.append(((ContactInfo) this.contacts.get(i - 1)).contactId);
					}
				}
			}

			ContactsHelper.getInstance().deleteContacts(ids.toString());
		} else {
			ContactsHelper.getInstance().deleteAllContacts();
		}

		return null;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread, after onPreExecute has set the dialog.
		this.progressDialog.dismiss();
		phonebook.exitDeleteMode();
		phonebook.refreshContacts();
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		this.progressDialog = ProgressDialog
				.show(this.phonebook,
						null,
						this.phonebook
								.getResources()
								.getText(
										R.string.str_calllog_callloglist_remove_progress));
		this.progressDialog.getWindow().setBackgroundDrawableResource(
				R.drawable.popup_bg);

		super.onPreExecute();
	}
}
