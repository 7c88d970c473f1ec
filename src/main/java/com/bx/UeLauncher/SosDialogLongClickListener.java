/*
 * Opens the fragment's SOS dialog on a long click and returns true, so no ordinary click follows.
 */
package com.bx.UeLauncher;

import android.view.View;

final class SosDialogLongClickListener implements View.OnLongClickListener {
	private HomeFragment fragment;

	SosDialogLongClickListener(HomeFragment laun) {
		fragment = laun;
	}

	@Override
	public final boolean onLongClick(View paramView) {
		fragment.showSosDialog();
		return true;
	}
}
