/*
 * Runs the two buttons of the SOS alarm screen. The siren button turns the looping siren on or off
 * and relabels itself to offer the opposite action. The abort button silences the siren, stops the
 * countdown and closes the screen.
 */
package com.bx.UeLauncher.Sos;

import android.view.View;

import com.example.uephone.launcher.R;

final class SosButtonListener implements View.OnClickListener {

    SosButtonListener(Uephone_SOS_MainScrenn screen) {
    this.screen = screen;
	}

	private Uephone_SOS_MainScrenn screen;

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.wanttoupdate:
			boolean isplaying = (screen.player != null && screen.player
					.isPlaying());
			if (isplaying) {
				screen.stopSiren();
				screen.audioToggleButton.setText(screen.getResources()
						.getString(R.string.str_setting_sos_turnon_audio));
			} else {
				screen.startSiren();
				screen.audioToggleButton.setText(screen.getResources()
						.getString(R.string.str_setting_sos_turnoff_audio));
			}

			break;
		case R.id.wanttosay:
			screen.stopSiren();
			// Cancelling here keeps the timer's onFinish from dialling once the user has aborted.
			screen.countDownTimer.cancel();
			screen.finish();
			break;
		default:
			break;
		}
	}
}
