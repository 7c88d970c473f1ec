package com.bx.UeLauncher.CustomControl;

/**
 * Posted runnable that calls ShortCutItemIcon.access$1300 with true.
 */
final class ShortCutItemIconTask implements Runnable {
	private ShortCutItemIcon shortCutItemIcon;
	
	ShortCutItemIconTask(ShortCutItemIcon shortCutItemIcon) {
		this.shortCutItemIcon = shortCutItemIcon;
	}

	@Override
	public final void run() {
		ShortCutItemIcon.access$1300(shortCutItemIcon, true);
	}
}
