/*
 * Opens the phonebook in selection mode from the shortcut dialog, with shortcutindex 1 and request
 * code 1.
 */
package com.bx.UeLauncher.shortcut;

import android.content.Intent;
import android.view.View;

import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.phonebook.uephone_phonebook;

 final class PickContactClickListener implements View.OnClickListener {
	private uephone_shortcut_ueSetNumber activity;
	PickContactClickListener(uephone_shortcut_ueSetNumber activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// Set ahead of dismiss() so the dismiss listener clears it instead of finishing the
		// activity that waits for the pick.
		this.activity.pickerLaunched = true;
		this.activity.dialog.dismiss();
		Intent intent = new Intent(activity ,uephone_phonebook.class);
		intent.putExtra("selectcontactmodefalg", true);
		intent.putExtra("shortcutindex", 1);
		activity.startActivityForResult(intent, 1);
	  	AppUtils.fadeTransition(activity);
	}

}
