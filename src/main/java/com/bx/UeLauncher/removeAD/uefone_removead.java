package com.bx.UeLauncher.removeAD;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.SettingsStore;
import com.example.uephone.launcher.R;

/**
 * Remove-ad screen, opened from the settings row while ads are on. Its button turns the ad off
 * for good: "phonebook.disad" goes false, so the launcher no longer shows the banner and the
 * settings row answers with its "already removed" toast.
 */
public class uefone_removead extends BaseActivity implements View.OnClickListener {

	private Button removeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uefone_removead);
		removeButton = (Button) findViewById(R.id.removead_confirm);
		removeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		SettingsStore.getInstance().saveBoolean("phonebook.disad", false);
		ToastHelper.showToast(getResources().getString(R.string.str_removead_done), true);
		finish();
	}
}
