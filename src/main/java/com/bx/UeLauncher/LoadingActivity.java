/*
 * Shows a full-screen loading layout for one second on the first launch, then hands over to the
 * launcher's main activity. If that activity already has an instance, it opens it at once.
 */
package com.bx.UeLauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.example.uephone.launcher.R;

public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (UefoneLauncherActivity.getInstance() == null) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.uephone_main_loading);
			UeLauncherApplication.getInstance().postDelayed(new LoadingTask(this), 1000L);
		} else {
			startMainActivity();
		}

	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the loading screen is shown
	}

	final void startMainActivity() {
		Intent intent = new Intent(this, UefoneLauncherActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		startActivity(intent);
		// Finishing removes the loading screen, so back from the launcher does not land here.
		finish();
	}

}
