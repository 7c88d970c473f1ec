package com.baidu.location;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

/**
 * Hands the telephony service's cell-location changes to the tracker.
 */
final class CellStateListener extends PhoneStateListener {

	private final CellLocationTracker tracker;

	CellStateListener(CellLocationTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onCellLocationChanged(CellLocation location) {
		this.tracker.updateCellLocation(location);
	}
}
