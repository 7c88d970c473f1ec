/*
 * Cancel button handler for the shortcut dialog: dismisses the activity's shared dialog, then
 * finishes that activity.
 */
package com.bx.UeLauncher.shortcut;

import android.view.View;

 final class CancelClickListener implements View.OnClickListener {
	private uephone_shortcut_ueSetNumber activity;
	CancelClickListener(uephone_shortcut_ueSetNumber activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		this.activity.dialog.dismiss();
		this.activity.finish();
	}

}
