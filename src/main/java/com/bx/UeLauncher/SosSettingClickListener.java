/*
 * Moves from the SOS dialog to the SOS settings screen: it dismisses the dialog, starts the
 * settings activity through the fragment, then applies a fade transition to the hosting activity.
 */
package com.bx.UeLauncher;

import android.content.Intent;
import android.view.View;

import com.bx.UeLauncher.Sos.Uephone_SOS_Setting;
import com.bx.UeLauncher.device.AppUtils;

final class SosSettingClickListener implements View.OnClickListener {
	private HomeFragment launcher;

	SosSettingClickListener(HomeFragment laun) {
		launcher = laun;
	}

	@Override
	public final void onClick(View v) {
		launcher.sosDialog.dismiss();

		Intent intent = new Intent(launcher.getActivity(),
				Uephone_SOS_Setting.class);
		launcher.startActivity(intent);
		AppUtils.fadeTransition(launcher.getActivity());
	}
}
