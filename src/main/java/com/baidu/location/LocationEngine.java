/*
 * Single shared engine holder that owns an EngineHandler, whose messages may create the Engine.
 * stop releases that Engine and drops it.
 */
package com.baidu.location;

import android.os.Handler;

final class LocationEngine
  implements Lifecycle
{
  private static LocationEngine instance = null;
  Engine engine = null;
  private Handler handler = null;

  private LocationEngine()
  {
    this.handler = new EngineHandler(this);
  }

  public static LocationEngine getInstance()
  {
    if (instance == null)
      instance = new LocationEngine();
    return instance;
  }

  public static void reset()
  {
  }

  public final void stop()
  {
    if (this.engine != null)
      this.engine.release();
    // Cleared even when already null, so stop can be called repeatedly.
    this.engine = null;
  }

  public final Handler getHandler()
  {
    return this.handler;
  }
}
