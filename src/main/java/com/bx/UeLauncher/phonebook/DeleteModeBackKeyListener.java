/*
 * Key listener for the delete-mode dialog that leaves delete mode when back is pressed.
 */
package com.bx.UeLauncher.phonebook;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 删除时返回键
 */

final class DeleteModeBackKeyListener implements DialogInterface.OnKeyListener {
	
	private uephone_phonebook phonebook;

	DeleteModeBackKeyListener(uephone_phonebook pPhonebook) {
		this.phonebook = pPhonebook;
	}

	@Override
	public final boolean onKey(DialogInterface paramDialogInterface,
			int keyCode, KeyEvent paramKeyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			phonebook.exitDeleteMode();
		}

		// Returning false leaves the event unconsumed, so the dialog still handles back itself;
		// the key action is not checked, so this runs on both press and release.
		return false;
	}
}
