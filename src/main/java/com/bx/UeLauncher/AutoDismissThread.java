package com.bx.UeLauncher;

/**
 * 这个线程用于5秒后按需自动弹出SOS弹窗
 */
final class AutoDismissThread extends Thread {

	private HomeFragment activity;

	AutoDismissThread(HomeFragment laun) {
		activity = laun;
	}

	@Override
	public final void run() {
		try {
			// Runs off the UI thread. After 5000 ms the SOS dialog is shown only if
			// isNetworkConnected(false) (Wi-Fi) returns false.
			Thread.sleep(5000);
			boolean checkAdState = activity.isNetworkConnected(false);
			if (!checkAdState)
				activity.showSosDialog();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
