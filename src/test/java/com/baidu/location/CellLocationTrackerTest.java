/*
 * Checks under Robolectric that the shared CellLocationTracker turns each GSM cell pushed through
 * the shadow TelephonyManager into its current CellInfo. The cell it leaves moves into
 * cellHistory, and that entry's time is rewritten as how long the cell stayed current. AppEnv is
 * attached and the network operator set before startListening, and the assertions expect mcc 460
 * and mnc 1 from operator 46001.
 */
package com.baidu.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CellLocationTrackerTest {

	private final CellLocationTracker tracker = CellLocationTracker.getInstance();

	@After
	public void stop() {
		// Stops the shared tracker after every test so its listener does not outlive the test that
		// started it.
		tracker.stopListening();
	}

	/**
	 * Builds a GSM cell with the given location area code and cell id, the form the shadow
	 * TelephonyManager hands to listeners.
	 */
	private static GsmCellLocation gsm(int lac, int cid) {
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(lac, cid);
		return cell;
	}

	@Test
	public void eachCellChangeBecomesTheCurrentCellAndTheLeftCellKeepsItsDuration() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppEnv.attach(context);
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setNetworkOperator("46001");
		tracker.startListening();

		shadowOf(telephony).setCellLocation(gsm(4660, 1001));
		CellInfo first = tracker.currentCell;
		assertEquals(460, first.mcc);
		assertEquals(1, first.mnc);
		assertEquals(4660, first.lac);
		assertEquals(1001, first.cid);
		assertEquals('g', first.type);
		long firstSeen = first.time;

		// The pause puts the second cell's time at least 5 ms after the first, so the left cell's
		// duration is not zero.
		Thread.sleep(5);
		shadowOf(telephony).setCellLocation(gsm(4660, 1002));
		CellInfo second = tracker.currentCell;
		assertEquals(1002, second.cid);
		assertEquals(2, tracker.cellHistory.size());
		assertSame(first, tracker.cellHistory.get(0));
		// The left cell's time no longer holds when it was first seen but how long it stayed: seen
		// at 1000 ms and left at 1007 ms gives 7.
		assertEquals(second.time - firstSeen, first.time);
		assertSame(second, tracker.getCellInfo());
	}
}
