package com.baidu.location;

/**
 * Reads the result's value only when run, then passes it to the listener.
 */
final class DeliverResultTask implements Runnable {

	private ResultListener b;

	private PendingLocation a;

	DeliverResultTask(ResultListener listener, PendingLocation result) {
		this.b = listener;
		this.a = result;
	}

	@Override
	public final void run() {
		b.onResult(a.getLocation());
	}

}
