package com.bx.UeLauncher.sms;

final class ReloadSmsListTask implements Runnable
{
    ReloadSmsListTask(uephone_smsinbox_main activity, boolean fromCache)
    {
       this.activity = activity;
       this.fromCache = fromCache; 
    }

    public final void run()
    {
    	// The flag is fixed at construction and passed unchanged to reloadSmsList.
    	this.activity.reloadSmsList(this.fromCache);
    }
    
    private uephone_smsinbox_main activity;
    private final boolean fromCache;
}
