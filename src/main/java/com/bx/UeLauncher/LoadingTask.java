/*
 * Runnable that asks the loading activity to start the main activity when it runs.
 */
package com.bx.UeLauncher;

final class LoadingTask implements Runnable {
	private LoadingActivity activity;
	
	LoadingTask(LoadingActivity launcher) {
		activity = launcher;
	}

	@Override
	public final void run() {
		activity.startMainActivity();
	}

}
