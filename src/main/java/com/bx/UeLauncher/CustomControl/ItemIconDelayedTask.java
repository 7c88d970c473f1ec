package com.bx.UeLauncher.CustomControl;

/**
 * Posted runnable that plays the tile's press animation when it runs.
 */
final class ItemIconDelayedTask implements Runnable {
	private ItemIcon itemIcon;
	
	ItemIconDelayedTask(ItemIcon itemIcon) {
		this.itemIcon = itemIcon;
	}

	@Override
	public final void run() {
		itemIcon.playPressAnimation(true);
	}
}
