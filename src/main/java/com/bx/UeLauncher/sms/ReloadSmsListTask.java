package com.bx.UeLauncher.sms;

final class ReloadSmsListTask implements Runnable
{
    ReloadSmsListTask(uephone_smsinbox_main activity, boolean paramBoolean)
    {
       this.activity = activity;
       this.flag = paramBoolean; 
    }

    public final void run()
    {
    	// The flag is fixed at construction and passed unchanged to reloadSmsList.
    	this.activity.reloadSmsList(this.flag);
    }
    
    private uephone_smsinbox_main activity;
    private final boolean flag;
}
