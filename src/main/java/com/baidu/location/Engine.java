package com.baidu.location;

import android.content.Context;

/**
 * The running location engine: while it exists the cell tracker listens to the telephony
 * service; release() stops it.
 */
final class Engine {

	Engine(Context context) {
		CellLocationTracker.getInstance().startListening();
	}

	void release() {
		CellLocationTracker.getInstance().stopListening();
	}
}
