/*
 * Runs the 30-second grace period of the SOS screen, ticking once per second. Each tick shows the
 * seconds left; at the end it calls the SOS number and closes the screen. It reads and writes
 * static fields of the SOS screen class, and that screen loads the number before the timer can
 * finish.
 */
package com.bx.UeLauncher.Sos;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.device.PhoneUtils;
import com.example.uephone.launcher.R;

final class SosCountdownTimer extends CountDownTimer {

	SosCountdownTimer(Uephone_SOS_MainScrenn screen, long countDown,
			long countDownInterval) {
		super(30*1000, 1000);
		this.screen = screen;
	}

	private Uephone_SOS_MainScrenn screen;

	@Override
	public final void onFinish() {
		screen.statusText.setVisibility(View.GONE);

		// If the phone is busy, only a toast appears. If it is idle but no number was found,
		// nothing more happens and the screen stays open.
		if (!PhoneUtils.isPhoneBusy(screen)) {

			if (!TextUtils.isEmpty(Uephone_SOS_MainScrenn.phoneNumber)) {
				screen.stopSiren();
				Uri phoneUri = Uri.parse("tel:"
						+ Uephone_SOS_MainScrenn.phoneNumber);
				Intent call = new Intent(android.content.Intent.ACTION_CALL,
						phoneUri);
				Uephone_SOS_MainScrenn.dialing = true;
				screen.startActivity(call);
				AppUtils.fadeTransition(screen);
				screen.finish();
				screen.countDownTimer.cancel();
			}
		} else {
			ToastHelper.show(
					screen.getResources().getString(
							R.string.str_setting_sos_wannring_iscalling), true);
		}
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Whole seconds are compared, so the first ticks keep the initial status text: 27900 ms
		// gives 27 and no change, while 26900 ms gives 26 and the text "26 " plus the guide
		// string.
		if (millisUntilFinished / 1000 < 27) {
			screen.statusText.setText((millisUntilFinished / 1000) + " "
					+ screen.getResources()
							.getString(R.string.str_setting_sos_guide_info));
			screen.statusText.setTextColor(Color.WHITE);
		}
	}
}
