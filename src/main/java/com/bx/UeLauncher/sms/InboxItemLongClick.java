/*
 * Long-press handler on the inbox list that switches the activity into delete mode, starting from
 * the pressed position.
 */
package com.bx.UeLauncher.sms;

import android.view.View;
import android.widget.AdapterView;

final class InboxItemLongClick implements AdapterView.OnItemLongClickListener
{
    InboxItemLongClick(uephone_smsinbox_main activity)
    {
   
    	this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
      if (position >= 0)
      {
        this.activity.enterDeleteMode(position);
        // Returning true consumes the long press, so the list does not treat it further.
        return true;
      }
      return false;
    }
    
    private uephone_smsinbox_main activity;
}
