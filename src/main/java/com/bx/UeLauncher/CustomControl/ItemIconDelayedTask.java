package com.bx.UeLauncher.CustomControl;

/**
 * Posted runnable that calls ItemIcon.access$1300 with true when it runs.
 */
final class ItemIconDelayedTask implements Runnable {
	private ItemIcon itemIcon;
	
	ItemIconDelayedTask(ItemIcon itemIcon) {
		this.itemIcon = itemIcon;
	}

	@Override
	public final void run() {
		ItemIcon.access$1300(itemIcon, true);
	}
}
