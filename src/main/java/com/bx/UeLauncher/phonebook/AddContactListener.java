/*
 * Click handler that starts the contact editor activity from the phonebook for a result, then
 * applies the shared fade transition.
 */
package com.bx.UeLauncher.phonebook;

import android.content.Intent;
import android.view.View;

import com.bx.UeLauncher.device.AppUtils;

final class AddContactListener implements View.OnClickListener {
	
	private uephone_phonebook phonebook;

	AddContactListener(uephone_phonebook pPhonebook) {
		phonebook = pPhonebook;
	}

	@Override
	public final void onClick(View paramView) {

		Intent intent = new Intent();
		intent.setClass(phonebook, uephone_phonebook_editorcontact.class);
		// The result comes back to the phonebook tagged with request code 100.
		phonebook.startActivityForResult(intent, 100);
		AppUtils.fadeTransition(phonebook);
	}
}
