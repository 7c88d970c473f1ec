/*
 * The no-argument Handler constructor binds to the creating thread's Looper. onHandlerMessage
 * therefore runs on that thread, and the activity reference is held strongly.
 */
package com.bx.UeLauncher;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message, unchanged, to onHandlerMessage on the activity.
 */
final class LauncherHandler
  extends Handler
{
  private UefoneLauncherActivity activity;
  
  LauncherHandler(UefoneLauncherActivity paramUefoneLauncherActivity)
  {
    this.activity = paramUefoneLauncherActivity;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    this.activity.onHandlerMessage(paramMessage);
  }
}
