/*
 * A Handler created on LooperThread's thread that receives messages for the owning
 * BackgroundWorker. Its switch has no cases, so every message falls through with no effect.
 */
package com.bx.UeLauncher.device;

import android.os.Handler;
import android.os.Message;

final class WorkerHandler extends Handler
{
   private LooperThread thread;
   WorkerHandler(LooperThread thread2)
      {
          super();
          this.thread = thread2;
      }
   
   public final void handleMessage(final Message msg) {
       BackgroundWorker backgroundworker = thread.owner;
       switch (msg.what) {
       default:
       }
   }
}
