/*
 * Cancels a running download by dismissing the progress dialog and setting the manager's cancelled
 * flag, which the download thread checks after each chunk it writes.
 */
package com.bx.UeLauncher.update;

import android.view.View;

final class CancelDownloadClickListener implements View.OnClickListener {
	private UpdateManager manager;

	CancelDownloadClickListener(UpdateManager manager) {
		this.manager = manager;
	}

	public final void onClick(View view) {
		this.manager.progressDialog.dismiss();
		this.manager.cancelled = true;
	}
}
