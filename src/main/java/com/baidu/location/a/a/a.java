package com.baidu.location.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.TelephonyInfo;

public class a {

	static {
		a.class.getSimpleName();
	}

	/**
	 * The result is the first value, '|', then the cell id reversed; an empty cell id becomes "0",
	 * so cell "1234" gives "...|4321".
	 */
	public static String a(Context context) {
		String imei = TelephonyInfo.getDeviceId(context);
		String mCellCid = TelephonyInfo.getCurrentCell(context).cellId;
		mCellCid = TextUtils.isEmpty(mCellCid) ? "0" : mCellCid;
		String mCellCidSwap = new StringBuffer(mCellCid).reverse().toString();
		String identity = imei + '|' + mCellCidSwap;

		return identity;
	}

}
