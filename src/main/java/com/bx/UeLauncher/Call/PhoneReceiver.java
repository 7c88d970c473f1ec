package com.bx.UeLauncher.Call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bx.UeLauncher.Sos.Uephone_SOS_MainScrenn;
import com.bx.UeLauncher.UeLauncherApplication;

/**
 * When an outgoing call matches the number the SOS screen is dialing, it turns the speakerphone on
 * 30 ms later.
 */
public class PhoneReceiver
  extends BroadcastReceiver
{
  static String TAG = "PhoneReceiver";
  // One listener for the process: the system makes a new receiver for every broadcast
  private static PhoneStateListener listener;
  static String phoneNumber;
  
  /**
   * Sends the com.bx.uelauncher.newcall broadcast with no extras.
   */
  void sendNewCallBroadcast(Context paramContext)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("com.bx.uelauncher.newcall");
    paramContext.sendBroadcast(localIntent);
  }
  
  // Switches to in-call mode and turns the speakerphone on at full volume
  static void setSpeakerphone(boolean paramBoolean)
  {
    UeLauncherApplication.getInstance();
    // "audio" is AudioManager. Stream 0 is the voice-call stream and mode 2 is MODE_IN_CALL.
    // Volume is raised to maximum only when the speaker was off.
    AudioManager localAudioManager = (AudioManager)UeLauncherApplication.appContext.getSystemService("audio");
    localAudioManager.getStreamVolume(0);
    localAudioManager.setMode(2);
    if (!localAudioManager.isSpeakerphoneOn())
    {
      localAudioManager.setSpeakerphoneOn(true);
      localAudioManager.setStreamVolume(0, localAudioManager.getStreamMaxVolume(0), 0);
      return;
    }
    localAudioManager.isSpeakerphoneOn();
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    System.out.println("action" + paramIntent.getAction());
    if (listener == null)
    {
      listener = new CallStateListener(this);
      ((TelephonyManager)paramContext.getSystemService("phone")).listen(listener, 32);
    }
    if (paramIntent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
    {
      this.phoneNumber = paramIntent.getStringExtra("android.intent.extra.PHONE_NUMBER");
      System.out.println(TAG + "  " + this.phoneNumber);
      // The SOS flag and number are cleared before the speaker is scheduled, so one SOS dial
      // affects only one call.
      if ((Uephone_SOS_MainScrenn.dialing) && (Uephone_SOS_MainScrenn.phoneNumber != null) && (this.phoneNumber.equals(Uephone_SOS_MainScrenn.phoneNumber)))
      {
        Uephone_SOS_MainScrenn.dialing = false;
        Uephone_SOS_MainScrenn.phoneNumber = null;
        UeLauncherApplication.getInstance().postDelayed(new SpeakerOnRunnable(this), 30L);
      }
    }
  }
}
