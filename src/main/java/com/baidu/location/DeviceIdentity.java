/*
 * Builds an identity string from the device id and the reversed current cell id. An empty cell id
 * becomes "0", so device id X with cell 1234 gives X|4321.
 */
package com.baidu.location;

import android.content.Context;
import android.text.TextUtils;

public class DeviceIdentity {

	public static String getIdentity(Context context) {
		String imei = TelephonyInfo.getDeviceId(context);
		String cellId = TelephonyInfo.getCurrentCell(context).cellId;
		cellId = TextUtils.isEmpty(cellId) ? "0" : cellId;
		String reversedCellId = new StringBuffer(cellId).reverse().toString();
		return imei + '|' + reversedCellId;
	}

}
