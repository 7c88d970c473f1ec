package com.bx.UeLauncher;

import android.view.View;

final class SosDialogLongClickListener implements View.OnLongClickListener {
	private HomeFragment activity;

	SosDialogLongClickListener(HomeFragment laun) {
		activity = laun;
	}

	@Override
	public final boolean onLongClick(View paramView) {
		activity.showSosDialog();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
