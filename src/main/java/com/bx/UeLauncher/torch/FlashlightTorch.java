/*
 * Full-screen torch screen. When the device reports flash support, it opens the camera into the
 * static camera field and wires the open button to a TorchClickListener, which toggles torch mode
 * and calls back into applyTorchState. Without flash, it shows a white background at full window
 * brightness and keeps the screen on. The camera is released on Back or in onDestroy.
 */
package com.bx.UeLauncher.torch;

import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.example.uephone.launcher.R;

public class FlashlightTorch extends BaseActivity {

	/**
	 * Static so TorchClickListener can reach it as FlashlightTorch.camera; null before opening,
	 * after Back and after onDestroy.
	 */
	static Camera camera;

	/**
	 * Read and flipped only by TorchClickListener; it starts false, matching the off images that
	 * onCreate applies.
	 */
	boolean torchOn = false;
	private Drawable backgroundDrawable;
	private View backgroundView;
	private ImageButton openButton;
	private Drawable buttonDrawable;

	/**
	 * The argument names the state being left: true gives the idle button and the off background,
	 * false the pressed button and the lit background. The old drawables are detached from their
	 * callbacks before the new ones are loaded.
	 */
	final void applyTorchState(boolean state_switch) {

		if (backgroundDrawable != null) {
			backgroundDrawable.setCallback(null);
		}
		if (buttonDrawable != null) {
			buttonDrawable.setCallback(null);
		}
		System.gc();

		if (state_switch) {
			buttonDrawable = getResources().getDrawable(R.drawable.torch_btn);
			backgroundDrawable = getResources().getDrawable(
					R.drawable.torch_bg_off);
		} else {
			buttonDrawable = getResources().getDrawable(
					R.drawable.torch_btn_down);
			backgroundDrawable = getResources().getDrawable(
					R.drawable.torch_bg_on);
		}
		openButton.setBackgroundDrawable(buttonDrawable);
		backgroundView.setBackgroundDrawable(backgroundDrawable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keep-screen-on is set only for the white-screen fallback.
		if (!Utils.getInstance().isTargetSupportFlash())
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.uephone_torch_flashlighttorch);
		backgroundView = findViewById(R.id.main_bg);
		if (Utils.getInstance().isTargetSupportFlash()) {
			openButton = (ImageButton) findViewById(R.id.open);
			openButton.setVisibility(View.VISIBLE);
			applyTorchState(true);
			try {
				camera = Camera.open();
			} catch (Exception e) {
				// If Camera.open() throws, camera 0 is tried; if that also fails, onCreate returns
				// before a click listener is attached, so the visible button does nothing.
				try {
					camera = Camera.open(0);
				} catch (Exception ee) {
					ee.printStackTrace();
					return;
				}
			}
			try {
				openButton
						.setOnClickListener(new TorchClickListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// No flash: use a white screen at full brightness instead
			Drawable drawable = getResources().getDrawable(
					R.color.bx_white);
			backgroundView.setBackgroundDrawable(drawable);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 1.0f;
			getWindow().setAttributes(lp);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Back has already released and cleared the camera, so this release runs only when the
		// activity ends some other way.
		if (Utils.getInstance().isTargetSupportFlash() && camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Utils.getInstance().isTargetSupportFlash()) {
				if (camera != null) {
					camera.release();
				}
				camera = null;
			}
			finish();
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}
}
