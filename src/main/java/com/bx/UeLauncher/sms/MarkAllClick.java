/*
 * Toggle for the inbox's "mark all" button. It flips the activity's markedAll flag, swaps the
 * button text, and either marks or unmarks every item through the adapter.
 */
package com.bx.UeLauncher.sms;

import android.view.View;

import com.example.uephone.launcher.R;

final class MarkAllClick implements View.OnClickListener
{
    MarkAllClick(uephone_smsinbox_main activity)
    {
    	this.activity = activity;
    }

    public final void onClick(View paramView)
    {
      // When everything is already marked the click undoes it and returns early, so only one
      // branch runs per click.
      if (this.activity.markedAll)
      {
    	  this.activity.markedAll = false;
    	  this.activity.optionButton.setText(this.activity.getResources().getText(R.string.mark_all));
        this.activity.adapter.deselectAll();
        return;
      }
      this.activity.markedAll = true;
      this.activity.optionButton.setText(this.activity.getResources().getText(R.string.abort_mark_all));
      this.activity.adapter.selectAll();
    }
    
    private uephone_smsinbox_main activity;
}
