/*
 * Click handler for the torch button: it flips FlashlightTorch.torchOn, updates the images through
 * applyTorchState and drives the shared camera's flash.
 */
package com.bx.UeLauncher.torch;

import android.hardware.Camera.Parameters;
import android.view.View;
import android.view.View.OnClickListener;

final class TorchClickListener implements OnClickListener {

	private FlashlightTorch torch;

	TorchClickListener(FlashlightTorch torch) {
		this.torch = torch;
	}

	@Override
	public final void onClick(View view) {
		// Called with the value from before the flip, so switching on passes false and shows the
		// lit images.
		torch.applyTorchState(torch.torchOn);
		if (torch.torchOn == true) {
			torch.torchOn = false;
			Parameters parameters = FlashlightTorch.camera.getParameters();
			parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
			FlashlightTorch.camera.setParameters(parameters);
			FlashlightTorch.camera.setPreviewCallback(null);
			FlashlightTorch.camera.stopPreview();
		} else {
			if (!torch.torchOn) {
				torch.torchOn = true;
				Parameters parameters = FlashlightTorch.camera.getParameters();
				// Torch mode must be set before startPreview; switching off sets FLASH_MODE_OFF
				// and then stops the preview.
				parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
				FlashlightTorch.camera.setParameters(parameters);
				FlashlightTorch.camera.startPreview();
			}
		}
	}
}
