/*
 * Refresh button that starts a new ContactImportTask for the phonebook on each click, passing the
 * phonebook and its handler.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;

import com.bx.UeLauncher.device.ContactImportTask;

final class RefreshListener implements View.OnClickListener {
	
	private uephone_phonebook phonebook;

	RefreshListener(uephone_phonebook pPhonebook) {
		phonebook = pPhonebook;
	}

	@Override
	public final void onClick(View paramView) {
		new ContactImportTask(phonebook, phonebook.handler).execute(new Void[0]);
	}
}
