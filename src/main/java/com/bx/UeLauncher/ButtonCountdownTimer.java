/*
 * Drives the SOS dialog's countdown: each tick labels the button with the whole seconds left, and
 * on finish it starts the SOS activity and dismisses the dialog.
 */
package com.bx.UeLauncher;

import android.os.CountDownTimer;
import android.widget.Button;

import com.example.uephone.launcher.R;

/**
 * 这个自定义类用于控制发送按钮
 */
final class ButtonCountdownTimer extends CountDownTimer {
	private HomeFragment launcher;
	private final Button button;

	ButtonCountdownTimer(HomeFragment laun, long millisInFuture,
			long countDownInterval, Button paramButton) {
		// Fixed at 5000 ms in total with 1000 ms ticks.
		super(5 * 1000, 1000);
		launcher = laun;
		button = paramButton;
	}

	@Override
	public final void onFinish() {
		launcher.startSosActivity();
		launcher.sosDialog.dismiss();
	}

	@Override
	public final void onTick(long millisecond) {
		button.setText(millisecond / 1000 + " "
				+ launcher.getResources().getString(R.string.str_mainmenu_sos_dialog_sec));
	}
}
