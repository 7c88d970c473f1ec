/*
 * On click, closes the fragment's SOS dialog and cancels its countdown timer, so the timer's
 * finish action does not run.
 */
package com.bx.UeLauncher;

import android.os.CountDownTimer;
import android.view.View;

final class DismissCancelListener implements View.OnClickListener {
	private HomeFragment launcher;
	private final CountDownTimer timer;

	DismissCancelListener(HomeFragment launcher, CountDownTimer timer) {
		this.launcher = launcher;
		this.timer = timer;
	}

	@Override
	public final void onClick(View v) {
		launcher.sosDialog.dismiss();
		timer.cancel();
	}
}
