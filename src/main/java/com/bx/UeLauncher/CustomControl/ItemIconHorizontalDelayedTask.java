package com.bx.UeLauncher.CustomControl;

/**
 * Posted runnable that calls ItemIconHorizontal.access$1300 with true when it runs.
 */
final class ItemIconHorizontalDelayedTask implements Runnable {
	private ItemIconHorizontal itemIconHorizontal;
	
	ItemIconHorizontalDelayedTask(ItemIconHorizontal itemIconHorizontal) {
		this.itemIconHorizontal = itemIconHorizontal;
	}

	@Override
	public final void run() {
		ItemIconHorizontal.access$1300(itemIconHorizontal, true);
	}
}
