/*
 * Handles phone broadcasts. On the first delivery it registers a single call-state listener, and
 * on an outgoing call it records the dialed number. When that number matches the one the SOS
 * screen is dialing, it clears the SOS dialing state. It then schedules SpeakerOnRunnable through
 * the application's postDelayed with 30 ms, which switches to in-call mode with the speaker on at
 * full volume.
 */
package com.bx.UeLauncher.Call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bx.UeLauncher.Sos.Uephone_SOS_MainScrenn;
import com.bx.UeLauncher.UeLauncherApplication;

public class PhoneReceiver
  extends BroadcastReceiver
{
  static String TAG = "PhoneReceiver";
  // One listener for the process: the system makes a new receiver for every broadcast
  private static PhoneStateListener listener;
  /**
   * Static, so the listener, which keeps the receiver that created it, and every later receiver
   * share the last dialed number.
   */
  static String phoneNumber;
  
  /**
   * Called by CallStateListener on each call state change.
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
    // Volume is raised to maximum only when the speaker was off.
    AudioManager localAudioManager = (AudioManager)UeLauncherApplication.appContext.getSystemService(Context.AUDIO_SERVICE);
    localAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    // In-call mode is set every time, whether or not the speaker was already on.
    localAudioManager.setMode(AudioManager.MODE_IN_CALL);
    if (!localAudioManager.isSpeakerphoneOn())
    {
      localAudioManager.setSpeakerphoneOn(true);
      localAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, localAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
      return;
    }
    localAudioManager.isSpeakerphoneOn();
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    System.out.println("action" + paramIntent.getAction());
    // Only the first broadcast registers; later receivers reuse the stored listener.
    if (listener == null)
    {
      listener = new CallStateListener(this);
      ((TelephonyManager)paramContext.getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }
    if (paramIntent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL))
    {
      this.phoneNumber = paramIntent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
      System.out.println(TAG + "  " + this.phoneNumber);
      // The SOS flag and number are cleared before scheduling. After that, a later outgoing call
      // to the same number schedules no further speaker switch.
      if ((Uephone_SOS_MainScrenn.dialing) && (Uephone_SOS_MainScrenn.phoneNumber != null) && (this.phoneNumber.equals(Uephone_SOS_MainScrenn.phoneNumber)))
      {
        Uephone_SOS_MainScrenn.dialing = false;
        Uephone_SOS_MainScrenn.phoneNumber = null;
        UeLauncherApplication.getInstance().postDelayed(new SpeakerOnRunnable(this), 30L);
      }
    }
  }
}
