/*
 * Runs the location library end to end as a printed example rather than a check. It does a Base64
 * round trip, then reads a cell location and the device identity from the Robolectric telephony
 * shadow. The operator is set first, and AppEnv is attached and the tracker started before the
 * cell is set, so the tracker sees the change and the printed mcc and mnc come from that operator.
 */
package com.baidu.location;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An example of the location library (README): run with
 * {@code mvn test -Dtest=LocationLibraryExample}. Surefire does not pick it up by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationLibraryExample {

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		shadowOf(telephony).setNetworkOperator("46000");

		// Encodes the UTF-8 bytes as US-ASCII text and decodes them back, so the printed pair
		// should show the input twice.
		String encoded = Base64.encode("定位 location".getBytes("UTF-8"), "US-ASCII");
		String decoded = new String(Base64.decode(encoded.getBytes("US-ASCII")), "UTF-8");
		System.out.println("Base64: " + encoded + " -> " + decoded);

		AppEnv.attach(context);
		CellLocationTracker tracker = CellLocationTracker.getInstance();
		tracker.startListening();
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(4660, 12345);
		shadowOf(telephony).setCellLocation(cell);
		System.out.println("Identity: " + DeviceIdentity.getIdentity(context));
		CellInfo current = tracker.getCellInfo();
		System.out.println("Cell: mcc " + current.mcc + ", mnc " + current.mnc + ", lac " + current.lac + ", cid "
				+ current.cid + ", type " + current.type);
		// Stops the shared singleton so its listener does not carry into another test in the same
		// run.
		tracker.stopListening();
	}
}
