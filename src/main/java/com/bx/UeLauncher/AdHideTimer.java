package com.bx.UeLauncher;

import android.os.CountDownTimer;

/**
 * Does nothing on each tick. After 14 s it calls hideAd with false.
 */
final class AdHideTimer
  extends CountDownTimer
{
  private UefoneLauncherActivity activity;
  
  // The passed durations are ignored; the timer always runs 14 s with 1 s ticks
  AdHideTimer(UefoneLauncherActivity paramUefoneLauncherActivity, long paramLong1, long paramLong2)
  {
    super(14000L, 1000L);
    this.activity = paramUefoneLauncherActivity;
  }
  
  @Override
  public final void onFinish()
  {
    this.activity.hideAd(false);
  }
  
  @Override
  public final void onTick(long paramLong) {}
}
