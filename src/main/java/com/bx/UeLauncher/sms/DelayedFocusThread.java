package com.bx.UeLauncher.sms;

final class DelayedFocusThread extends Thread
{
	private uephone_sms_viewsms_onemessage_fullscreen_view activity;
	
    DelayedFocusThread(uephone_sms_viewsms_onemessage_fullscreen_view paramuephone_sms_viewsms_onemessage_fullscreen_view)
    {
        activity = paramuephone_sms_viewsms_onemessage_fullscreen_view;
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
      catch (InterruptedException localInterruptedException)
      {
        // An interruption during the sleep skips performDelayedAction entirely.
        localInterruptedException.printStackTrace();
        return;
      }
    }
}
