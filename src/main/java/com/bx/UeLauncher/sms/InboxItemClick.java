/*
 * Item click handler for the inbox list. In normal mode it opens the tapped conversation, passing
 * its thread id and address. In delete mode it toggles the item's mark, and first turns off the
 * "mark all" state if it was on.
 */
package com.bx.UeLauncher.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bx.UeLauncher.device.AppUtils;
import com.example.uephone.launcher.R;

final class InboxItemClick implements AdapterView.OnItemClickListener
{
    InboxItemClick(uephone_smsinbox_main activity)
    {
    	this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      // Normal mode opens the conversation; delete mode toggles the item's selection
      if (this.activity.deleteButtonBar.getVisibility() == View.GONE)
      {
        try
        {
          Intent intent = new Intent(this.activity, uephone_sms_viewsms.class);
          Bundle extras = new Bundle();
          // Both values are read from the activity's smsList at the clicked position, and the
          // conversation screen gets them under the keys "threadid" and "number".
          extras.putString("threadid", ((MessageItem)this.activity.smsList.get(position)).threadId);
          extras.putString("number", ((MessageItem)this.activity.smsList.get(position)).address);
          intent.putExtras(extras);
          this.activity.startActivity(intent);
          AppUtils.fadeTransition(this.activity);
          return;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          return;
        }
      }
      // A single toggle ends the "mark all" state, so the option button goes back to offering
      // "mark all".
      if (this.activity.markedAll)
      {
    	  this.activity.markedAll = false;
    	  this.activity.optionButton.setText(activity.getResources().getText(R.string.mark_all));
      }
      this.activity.adapter.toggleItemAt(position);
    }
    

	private uephone_smsinbox_main activity;    
    
}
