package com.bx.UeLauncher.CustomControl;

/**
 * Posted runnable that plays the tile's press animation.
 */
final class ShortCutItemIconTask implements Runnable {
	private ShortCutItemIcon shortCutItemIcon;
	
	ShortCutItemIconTask(ShortCutItemIcon shortCutItemIcon) {
		this.shortCutItemIcon = shortCutItemIcon;
	}

	@Override
	public final void run() {
		shortCutItemIcon.playPressAnimation(true);
	}
}
