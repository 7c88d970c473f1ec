package com.baidu.location.a.a;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

/**
 * What the telephony service tells of this phone: a(context) its device id, b(context) the cell
 * it is in, whose a_3 holds the cell id (the base station id on CDMA), null when none is known.
 */
public class b {

	public String a_3 = null;

	public static String a(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony.getDeviceId();
	}

	public static b b(Context context) {
		b cell = new b();
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		CellLocation location = telephony.getCellLocation();
		if (location instanceof GsmCellLocation) {
			int cid = ((GsmCellLocation) location).getCid();
			if (cid >= 0) {
				cell.a_3 = String.valueOf(cid);
			}
		} else if (location instanceof CdmaCellLocation) {
			int baseStationId = ((CdmaCellLocation) location).getBaseStationId();
			if (baseStationId >= 0) {
				cell.a_3 = String.valueOf(baseStationId);
			}
		}
		return cell;
	}
}
