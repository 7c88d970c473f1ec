/*
 * Opens the torch activity twice under Robolectric. The first time a camera flash is present, and
 * the test checks the flash mode through the static camera and the release of that camera on back.
 * The second time there is no flash, and the test checks the screen fallback.
 */
package com.bx.UeLauncher.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;

import com.example.uephone.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlashlightTorchTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void torchTurnsTheFlashOnAndOffOrLightsTheScreenWithoutFlash() {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		FlashlightTorch torch = Robolectric.buildActivity(FlashlightTorch.class).setup().get();
		View button = torch.findViewById(R.id.open);
		button.performClick();
		// Each click toggles the flash, first to torch and then to off.
		assertEquals("torch", FlashlightTorch.camera.getParameters().getFlashMode());
		button.performClick();
		assertEquals("off", FlashlightTorch.camera.getParameters().getFlashMode());
		torch.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back releases the camera and clears the static field.
		assertNull(FlashlightTorch.camera);

		// Only the flash feature is withdrawn; the camera feature stays set.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
		FlashlightTorch screen = Robolectric.buildActivity(FlashlightTorch.class).setup().get();
		// Without a flash the button is hidden and the window runs at full brightness, 1.0.
		assertEquals(View.GONE, screen.findViewById(R.id.open).getVisibility());
		assertEquals(1.0f, screen.getWindow().getAttributes().screenBrightness, 0f);
	}
}
