package com.baidu.location;

import android.content.Context;
import android.text.TextUtils;

public class DeviceIdentity {

	static {
		DeviceIdentity.class.getSimpleName();
	}

	/**
	 * The result is the first value, '|', then the cell id reversed; an empty cell id becomes "0",
	 * so cell "1234" gives "...|4321".
	 */
	public static String getIdentity(Context context) {
		String imei = TelephonyInfo.getDeviceId(context);
		String mCellCid = TelephonyInfo.getCurrentCell(context).cellId;
		mCellCid = TextUtils.isEmpty(mCellCid) ? "0" : mCellCid;
		String mCellCidSwap = new StringBuffer(mCellCid).reverse().toString();
		String identity = imei + '|' + mCellCidSwap;

		return identity;
	}

}
