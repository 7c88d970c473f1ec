/*
 * Deferred task posted by PhoneReceiver that switches call audio to the speakerphone.
 */
package com.bx.UeLauncher.Call;

final class SpeakerOnRunnable
  implements Runnable
{
  private PhoneReceiver receiver;
  
  SpeakerOnRunnable(PhoneReceiver paramPhoneReceiver)
  {
    this.receiver = paramPhoneReceiver;
  }
  
  @Override
  public final void run()
  {
    PhoneReceiver.setSpeakerphone(true);
  }
}
