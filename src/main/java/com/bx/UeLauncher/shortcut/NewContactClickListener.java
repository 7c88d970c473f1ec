/*
 * Opens the contact editor from the shortcut dialog, started for result with request code 2 and
 * shortcutindex 1.
 */
package com.bx.UeLauncher.shortcut;

import android.content.Intent;
import android.view.View;

import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.phonebook.uephone_phonebook_editorcontact;

final class NewContactClickListener implements View.OnClickListener {
	private uephone_shortcut_ueSetNumber activity;
	NewContactClickListener(uephone_shortcut_ueSetNumber activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// Must be set before dismiss(), since dismissing runs DialogDismissListener, which would
		// otherwise finish the activity.
		this.activity.pickerLaunched = true;
		this.activity.dialog.dismiss();
		Intent intent = new Intent();
   	       	intent.setClass(activity , uephone_phonebook_editorcontact.class);
   	       	intent.putExtra("shortcutindex", 1);
   	       	activity.startActivityForResult(intent, 2);
		  	
		   	AppUtils.fadeTransition(activity);
		
	}

}
