/*
 * Closes the action-menu dialog when the menu key is pressed. Returning false still lets the
 * dialog handle each key itself.
 */
package com.bx.UeLauncher;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyListener implements DialogInterface.OnKeyListener {

	MenuKeyListener(SourcesFragment fragment) {

	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {// 监听按键
			dialog.dismiss();
	
		}
		return false;
	}
}
