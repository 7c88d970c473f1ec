/*
 * Holds a listener and a pending result, handing the result's location to the listener when run.
 */
package com.baidu.location;

final class DeliverResultTask implements Runnable {

	private ResultListener listener;

	private PendingLocation result;

	DeliverResultTask(ResultListener listener, PendingLocation result) {
		this.listener = listener;
		this.result = result;
	}

	@Override
	public final void run() {
		listener.onResult(result.getLocation());
	}

}
