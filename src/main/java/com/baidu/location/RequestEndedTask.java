package com.baidu.location;

/**
 * Wraps the listener's onRequestEnded() call so it can be queued and run later.
 */
final class RequestEndedTask implements Runnable {

	private ResultListener listener;

	RequestEndedTask(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.onRequestEnded();
	}

}
