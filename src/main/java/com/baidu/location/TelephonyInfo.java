package com.baidu.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

/**
 * What the telephony service tells of this phone: getDeviceId(context) its device id,
 * getCurrentCell(context) the cell it is in, whose cellId holds the cell id (the base station id
 * on CDMA), null when none is known.
 */
public class TelephonyInfo {

	public String cellId = null;

	public static String getDeviceId(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony.getDeviceId();
	}

	public static TelephonyInfo getCurrentCell(Context context) {
		TelephonyInfo cell = new TelephonyInfo();
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		CellLocation location = telephony.getCellLocation();
		if (location instanceof GsmCellLocation) {
			int cid = ((GsmCellLocation) location).getCid();
			if (cid >= 0) {
				cell.cellId = String.valueOf(cid);
			}
		} else if (location instanceof CdmaCellLocation) {
			int baseStationId = ((CdmaCellLocation) location).getBaseStationId();
			if (baseStationId >= 0) {
				cell.cellId = String.valueOf(baseStationId);
			}
		}
		return cell;
	}
}
