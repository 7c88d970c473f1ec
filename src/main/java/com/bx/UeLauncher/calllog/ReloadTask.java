package com.bx.UeLauncher.calllog;

final class ReloadTask implements  Runnable
{
	private final boolean refresh;
	private CallLogFragment owner;
	ReloadTask( CallLogFragment callLogFragment,boolean refresh1){
		owner =callLogFragment;
		refresh = refresh1;
	}
	/**
	 * Retries a load whose worker handler was not ready, keeping the original flag.
	 */
	public final void run(){
		owner.loadCallLog(refresh);
	}
}
