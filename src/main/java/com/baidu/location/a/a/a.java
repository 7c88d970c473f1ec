package com.baidu.location.a.a;

import android.content.Context;
import android.text.TextUtils;

public class a {

	static {
		a.class.getSimpleName();
	}

	/**
	 * The result is the first value, '|', then the cell id reversed; an empty cell id becomes "0",
	 * so cell "1234" gives "...|4321".
	 */
	public static String a(Context context) {
		String imei = b.a(context);
		String mCellCid = b.b(context).a_3;
		mCellCid = TextUtils.isEmpty(mCellCid) ? "0" : mCellCid;
		String mCellCidSwap = new StringBuffer(mCellCid).reverse().toString();
		String identity = imei + '|' + mCellCidSwap;

		return identity;
	}

}
