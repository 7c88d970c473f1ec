/*
 * A thread that prepares a Looper, creates a WorkerHandler bound to it and loops until quit.
 * getHandler returns null until run has created the handler.
 */
package com.bx.UeLauncher.device;

import android.os.Handler;
import android.os.Looper;

final class LooperThread extends Thread
{
	BackgroundWorker owner;  
    private Handler handler;
    
    LooperThread(BackgroundWorker worker)
    {
    	this.owner = worker;
    }
    
    final Handler getHandler()
    {
      return this.handler;
    }
    
    public final void run()
    {
        Looper.prepare();
        this.handler = new WorkerHandler(this);
        Looper.loop();
    }
    

}
