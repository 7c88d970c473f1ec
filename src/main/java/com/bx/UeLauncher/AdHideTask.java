package com.bx.UeLauncher;

/**
 * 这个类用于隐藏广告
 */
final class AdHideTask implements Runnable {
	/**
	 * Keeps a strong reference to the fragment. Running this refreshes its date line and badges.
	 */
	private HomeFragment activity;

	AdHideTask(HomeFragment laun) {
		activity = laun;
	}

	@Override
	public final void run() {
		activity.updateDateInfo();
	}
}
