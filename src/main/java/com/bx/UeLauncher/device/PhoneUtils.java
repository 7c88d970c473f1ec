/*
 * Reaches the internal telephony service through TelephonyManager's hidden getITelephony accessor.
 * It combines that service with the public call state to decide whether the phone is busy. Both
 * methods swallow exceptions: the lookup then returns null and the busy check returns false.
 */
package com.bx.UeLauncher.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evrezo.remote.service.TelephonyService;
import com.bx.UeLauncher.UeLauncherApplication;

import java.lang.reflect.Method;

public final class PhoneUtils
{
    public static TelephonyService getTelephonyService()
    {
        TelephonyService telephony = null;
        try {
            UeLauncherApplication.getInstance();
            TelephonyManager manager = (TelephonyManager) UeLauncherApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) {
                telephony = null;
            } else {
                Class c = manager.getClass();
                // hidden accessor for the internal telephony binder
                Method m = c.getDeclaredMethod("getITelephony");
                m.setAccessible(true);
                // If the returned object is not a TelephonyService, the cast throws; the catch
                // below turns that into a null result.
                telephony = (TelephonyService) m.invoke(manager);
            }
        } catch (Exception e) {
            Log.d("ApiEx", "getITelephony Error="+e);
            e.printStackTrace();
            telephony = null;
        }
        return telephony;
    }
    
    public static boolean isPhoneBusy(Context context){
    	boolean result = false;
        try {
        	TelephonyService phoneservice = getTelephonyService();
        	// This starts as true, so a missing telephony service leaves the decision to the call
        	// state alone.
        	boolean idle = true;
        	if (phoneservice != null) {
        		idle = phoneservice.isIdle();
        	} 
        	TelephonyManager phone = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        	int state = phone.getCallState();
        	// The phone counts as busy when either source reports activity. For example, call
        	// state RINGING with idle true gives true.
        	if ((state==TelephonyManager.CALL_STATE_IDLE)&&(idle)) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
              e.printStackTrace();
              result = false;
        }
        return result;
    }
    
}
