package com.bx.UeLauncher;

/**
 * 这个类用于隐藏广告
 */
final class UpdateDateInfoTask implements Runnable {
	/**
	 * Keeps a strong reference to the fragment. Running this refreshes its date line and badges.
	 */
	private HomeFragment fragment;

	UpdateDateInfoTask(HomeFragment laun) {
		fragment = laun;
	}

	@Override
	public final void run() {
		fragment.updateDateInfo();
	}
}
