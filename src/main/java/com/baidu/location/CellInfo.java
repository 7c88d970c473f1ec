package com.baidu.location;

/**
 * One cell reading: when it was taken (or, once in the history and left, how long the cell was
 * current), the operator's mcc and mnc, the lac and cell id, and the network type ('g' GSM,
 * 'c' CDMA). A new reading has every code at -1, so it is not valid until filled in.
 */
final class CellInfo {

	long time = 0L;
	int mcc = -1;
	int mnc = -1;
	int lac = -1;
	int cid = -1;
	char type = 0;

	CellInfo(CellLocationTracker owner) {
	}

	// 65535 is the cell id a phone reports when it knows none
	boolean isValid() {
		return (this.lac >= 0) && (this.cid >= 0) && (this.cid != 65535);
	}

	boolean isSameCell(CellInfo other) {
		return (this.mcc == other.mcc) && (this.mnc == other.mnc) && (this.lac == other.lac)
				&& (this.cid == other.cid);
	}

	/**
	 * The reading still tells where the phone is: it is younger than the tracker's minimum
	 * interval between telephony queries.
	 */
	boolean hasLocation() {
		return System.currentTimeMillis() - this.time < CellLocationTracker.minIntervalMs;
	}
}
