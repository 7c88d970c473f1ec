/*
 * Runs one query on the worker thread, then stops that worker and clears loader so the next load
 * starts a new one.
 */
package com.bx.UeLauncher.calllog;

public final  class CallLogLoadTask  implements Runnable
{
	private CallLogFragment owner;
	CallLogLoadTask(CallLogFragment callLogFragment){
		owner = callLogFragment;
	}
	public final void run(){
		
		owner.queryCallLog(owner.forceRefresh);
		owner.loader.stop();
		owner.loader = null;
		
	}
}
