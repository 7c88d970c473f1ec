/*
 * Forwards every click to the fragment's onMenuItemClick and passes the clicked view along.
 */
package com.bx.UeLauncher;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
	private HomeFragment launcher;

	private ViewClickListener(HomeFragment laun) {
		launcher = laun;
	}

	/**
	 * The only constructor visible outside the class; it delegates to the private one.
	 */
	ViewClickListener(HomeFragment laun, byte marker) {
		this(laun);
	}

	@Override
	public final void onClick(View view) {
		launcher.onMenuItemClick(view);
	}
}
