/*
 * Runnable that calls update() on the PullDoorView it was built with, each time it runs.
 */
package com.bx.UeLauncher.CustomControl;

final class PullDoorTask implements Runnable {
	private PullDoorView pullDoorView;
	
	PullDoorTask(PullDoorView pullDoorView) {
		this.pullDoorView = pullDoorView;
	}

	@Override
	public final void run() {
		pullDoorView.update();
	}
}
