/*
 * Cancels a countdown timer when the back key reaches the dialog it listens to, and returns false
 * so the dialog still handles the key itself.
 */
package com.bx.UeLauncher;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.KeyEvent;

final class BackKeyCancelListener implements DialogInterface.OnKeyListener {

	private final CountDownTimer timer;

	BackKeyCancelListener(HomeFragment launcher, CountDownTimer timer) {
		this.timer = timer;
	}

	@Override
	public final boolean onKey(DialogInterface paramDialogInterface,
			int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK)
			timer.cancel();
		return false;
	}

}
