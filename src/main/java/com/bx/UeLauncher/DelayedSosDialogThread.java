package com.bx.UeLauncher;

/**
 * 这个线程用于5秒后按需自动弹出SOS弹窗
 */
final class DelayedSosDialogThread extends Thread {

	private HomeFragment fragment;

	DelayedSosDialogThread(HomeFragment laun) {
		fragment = laun;
	}

	@Override
	public final void run() {
		try {
			// Runs off the UI thread. After 5000 ms the SOS dialog is shown only if
			// isNetworkConnected(false) (Wi-Fi) returns false.
			Thread.sleep(5000);
			boolean wifiConnected = fragment.isNetworkConnected(false);
			if (!wifiConnected)
				fragment.showSosDialog();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
