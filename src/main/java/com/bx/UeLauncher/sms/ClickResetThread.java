/*
 * After one second, clears a first tap that no second tap has answered: it re-arms the viewer and
 * resets the selected row to -1.
 */
package com.bx.UeLauncher.sms;

final class ClickResetThread extends Thread {
	private SmsItemClickListener listener;
	ClickResetThread(SmsItemClickListener listener) {
		super();
		this.listener = listener;
	}
	@Override
	public final void run() {
		try {
			sleep(1000);
			if (!listener.viewsms.enabled) {
				listener.viewsms.enabled = true;
				listener.viewsms.selectedPosition = -1;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
