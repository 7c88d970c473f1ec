/*
 * Button listener on the inbox that opens the screen for writing a new SMS, using the fade
 * transition.
 */
package com.bx.UeLauncher.sms;

import android.content.Intent;
import android.view.View;

import com.bx.UeLauncher.device.AppUtils;

final class NewSmsClick implements View.OnClickListener
{
    NewSmsClick(uephone_smsinbox_main activity)
    {
    	this.activity = activity;
    }

    public final void onClick(View paramView)
    {
      Intent intent = new Intent(this.activity, uephone_sms_editorsms.class);
      this.activity.startActivity(intent);
      AppUtils.fadeTransition(this.activity);
    }
    
    private uephone_smsinbox_main activity;
}
