package com.baidu.location;

/**
 * Wraps one call on the target so it can be queued and run later.
 */
final class z implements Runnable {

	private ResultListener a;

	z(ResultListener target) {
		this.a = target;
	}

	@Override
	public final void run() {
		a.onRequestEnded();
	}

}
