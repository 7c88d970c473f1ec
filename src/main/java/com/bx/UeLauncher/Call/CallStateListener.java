/*
 * Reacts to every call state change. It sends the launcher's new-call broadcast through the
 * application context, marks the call log for reload, and logs the state with the last number
 * captured by PhoneReceiver.
 */
package com.bx.UeLauncher.Call;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.calllog.CallLogFragment;

final class CallStateListener
  extends PhoneStateListener
{
  private PhoneReceiver receiver;
  
  CallStateListener(PhoneReceiver paramPhoneReceiver)
  {
    this.receiver = paramPhoneReceiver;
  }
  
  @Override
  public final void onCallStateChanged(int paramInt, String paramString)
  {
    super.onCallStateChanged(paramInt, paramString);
    System.out.println(PhoneReceiver.TAG + "  " + this.receiver.phoneNumber);
    // The broadcast is skipped until the application instance exists, and appContext is then read
    // as a static field.
    if (UeLauncherApplication.getInstance() != null)
    {
      UeLauncherApplication.getInstance();
      this.receiver.sendNewCallBroadcast(UeLauncherApplication.appContext);
    }
    // Set for every state, including idle, so any call activity triggers a call log reload.
    CallLogFragment.needsReload = true;
    switch (paramInt)
    {
    case TelephonyManager.CALL_STATE_IDLE: 
      Log.v(PhoneReceiver.TAG, " CALL_STATE_IDLE " + this.receiver.phoneNumber);
      break;
    case TelephonyManager.CALL_STATE_RINGING: 
      Log.v(PhoneReceiver.TAG, " CALL_STATE_RINGING " + this.receiver.phoneNumber);
      break;
    case TelephonyManager.CALL_STATE_OFFHOOK: 
      Log.v(PhoneReceiver.TAG, " CALL_STATE_OFFHOOK " + this.receiver.phoneNumber);
      break;
    default: 
      break;
    }
  }
}
