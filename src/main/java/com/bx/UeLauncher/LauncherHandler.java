package com.bx.UeLauncher;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message, unchanged, to access$1400 on the activity.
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
    UefoneLauncherActivity.access$1400(this.activity, paramMessage);
  }
}
