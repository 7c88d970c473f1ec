/*
 * Handler owned by a LocationEngine. While the app is running, message 92 makes it create an
 * Engine for its owner when both enable flags are set. Every message then goes on to the base
 * Handler.
 */
package com.baidu.location;

import android.os.Handler;
import android.os.Message;

public final class EngineHandler extends Handler
{
  private LocationEngine owner;

  public EngineHandler(LocationEngine owner)
  {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message message)
  {
    if (!AppEnv.isRunning)
      return;
    switch (message.what)
    {
    case 92:
      try
      {
        if ((ConfigFlags.engineEnabled) && (FeatureFlags.engineEnabled))
          this.owner.engine = new Engine(AppEnv.getContext());
      }
      catch (Exception exception)
      {
      }
      break;
    default:
      break;
    }
    super.handleMessage(message);
  }
}
