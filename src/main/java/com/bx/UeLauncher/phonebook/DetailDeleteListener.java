/*
 * Confirm handler for the delete dialog on the contact detail screen. When that screen holds a
 * shortcut index other than -1 it only removes the shortcut; otherwise it deletes the contact
 * through ContactsHelper, broadcasts the deletion, and closes the screen with a fade.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.query.ContactsHelper;

final class DetailDeleteListener implements View.OnClickListener {

	private final CustomDialog dialog;
	private uephone_phonebook_contactdetail phonebook;

	DetailDeleteListener(uephone_phonebook_contactdetail phonebook2, CustomDialog customDialog) {
		this.phonebook = phonebook2;
		this.dialog = customDialog;
	}

	@Override
	public final void onClick(View paramView) {
		this.dialog.dismiss();
		if (phonebook.shortcutIndex != -1) {
			phonebook.removeShortcut();
		} else {
			ContactsHelper.getInstance().deleteContacts(phonebook.contactId);
			phonebook.sendDeleteBroadcast();
			phonebook.finish();
			AppUtils.fadeTransition(phonebook);
		}
	}
}
