/*
 * Dismisses the fragment's SOS dialog on click and leaves any countdown timer running as it was.
 */
package com.bx.UeLauncher;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private HomeFragment launcher;

	DismissClickListener(HomeFragment laun) {
		launcher = laun;
	}

	@Override
	public final void onClick(View v) {
		launcher.sosDialog.dismiss();
	}
}
