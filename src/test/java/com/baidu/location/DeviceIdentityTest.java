/*
 * Checks that DeviceIdentity.getIdentity joins the device id and the current cell id with a bar,
 * writing the cell id with its digits reversed.
 */
package com.baidu.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

	@Test
	public void identityIsTheDeviceIdAndTheCellIdReversed() {
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		// With no cell location set, the part after the bar is 0.
		assertEquals("356938035643809|0", DeviceIdentity.getIdentity(context));

		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(4660, 12345);
		shadowOf(telephony).setCellLocation(cell);
		// Cell id 12345 comes back as 54321.
		assertEquals("356938035643809|54321", DeviceIdentity.getIdentity(context));
	}
}
