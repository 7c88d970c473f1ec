package com.bx.UeLauncher.CustomControl;

/**
 * Posted runnable that plays the tile's press animation when it runs.
 */
final class ItemIconHorizontalDelayedTask implements Runnable {
	private ItemIconHorizontal itemIconHorizontal;
	
	ItemIconHorizontalDelayedTask(ItemIconHorizontal itemIconHorizontal) {
		this.itemIconHorizontal = itemIconHorizontal;
	}

	@Override
	public final void run() {
		itemIconHorizontal.playPressAnimation(true);
	}
}
