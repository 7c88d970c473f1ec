/*
 * Wraps a LooperThread so that start launches its message loop and stop quits that loop.
 */
package com.bx.UeLauncher.device;

import android.os.Handler;
import android.os.Looper;

public final class BackgroundWorker
{
	private LooperThread looperThread = new LooperThread(this);
	
	public final Handler getHandler()
    {
        return looperThread.getHandler();
    }	
	
	public final void start()
	{
	    this.looperThread.start();
	}
	
	public final void stop()
	{
	    // This needs start to have run the thread far enough to create its handler.
	    Looper looper = this.looperThread.getHandler().getLooper();
	    looper.quit();
	}

}
