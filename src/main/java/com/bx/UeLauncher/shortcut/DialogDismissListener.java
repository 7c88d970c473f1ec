/*
 * Decides on dialog dismissal whether the activity closes: a set pickerLaunched flag is cleared
 * and the activity kept open for the picker's result; otherwise it finishes.
 */
package com.bx.UeLauncher.shortcut;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
	private uephone_shortcut_ueSetNumber activity;
	DialogDismissListener(uephone_shortcut_ueSetNumber activity){
		this.activity = activity;
	}
	@Override
	public final void onDismiss(final DialogInterface dialogInterface) {
		if (activity.pickerLaunched) {
			activity.pickerLaunched = false;
		} else {
            activity.finish();
        }
	}

}
