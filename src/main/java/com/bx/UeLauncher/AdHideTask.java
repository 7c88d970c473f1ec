package com.bx.UeLauncher;

/**
 * 这个类用于隐藏广告
 */
final class AdHideTask implements Runnable {
	/**
	 * Keeps a strong reference to the fragment. Running this hides its badge.
	 */
	private HomeFragment activity;

	AdHideTask(HomeFragment laun) {
		activity = laun;
	}

	@Override
	public final void run() {
		activity.setBadgeVisible(false);
	}
}
