package com.bx.UeLauncher.sms;

final class TapTimeoutThread extends Thread
{
	private uephone_sms_viewsms_onemessage_fullscreen_view activity;
	
    TapTimeoutThread(uephone_sms_viewsms_onemessage_fullscreen_view activity)
    {
        this.activity = activity;
    }

    /**
     * When started, tapReady is set on this worker thread, not the UI thread.
     */
    public final void run()
    {
      try
      {
        // Wait briefly; act only if the flag was not set in the meantime
        sleep(210L);
        if (activity.tapReady)
          return;
        activity.tapReady = true;
        return;
      }
      catch (InterruptedException e)
      {
        // An interruption during the sleep leaves tapReady unset.
        e.printStackTrace();
        return;
      }
    }
}
