package com.baidu.location;

/**
 * Wraps one call on the target so it can be queued and run later.
 */
final class RequestEndedTask implements Runnable {

	private ResultListener a;

	RequestEndedTask(ResultListener target) {
		this.a = target;
	}

	@Override
	public final void run() {
		a.onRequestEnded();
	}

}
