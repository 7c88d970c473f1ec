/*
 * Calls loadCallLog again with the saved refresh flag; loadCallLog posts it with a 30 ms delay
 * when no worker handler exists.
 */
package com.bx.UeLauncher.calllog;

final class ReloadTask implements  Runnable
{
	private final boolean refresh;
	private CallLogFragment owner;
	ReloadTask( CallLogFragment callLogFragment,boolean refresh){
		owner =callLogFragment;
		this.refresh = refresh;
	}
	public final void run(){
		owner.loadCallLog(refresh);
	}
}
