/*
 * Click handler for the launcher's ad banner: it starts the uefone_removead activity from the
 * launcher activity, then calls AppUtils.fadeTransition on that activity.
 */
package com.bx.UeLauncher;

import android.content.Intent;
import android.view.View;

import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.removeAD.uefone_removead;

/**
 * A tap on the ad banner opens the remove-ad screen.
 */
final class AdClickListener implements View.OnClickListener {
	private UefoneLauncherActivity activity;

	AdClickListener(UefoneLauncherActivity atv) {
		activity = atv;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, uefone_removead.class));
		AppUtils.fadeTransition(activity);
	}
}
