package com.bx.UeLauncher.sms;

import android.view.View;
import android.widget.AdapterView;

final class InboxItemLongClick implements AdapterView.OnItemLongClickListener
{
    InboxItemLongClick(uephone_smsinbox_main paramuephone_smsinbox_main)
    {
   
    	activity = paramuephone_smsinbox_main;
    }

    public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      // Negative positions return false, so the long press is not consumed.
      if (paramInt >= 0)
      {
        this.activity.enterDeleteMode(paramInt);
        return true;
      }
      return false;
    }
    
    private uephone_smsinbox_main activity;
}
