/*
 * Option button handler that toggles mark-all on the family-name list: allMarked decides the
 * action, the button text changes to the opposite action, and the adapter checks or unchecks every
 * row.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;

import com.example.uephone.launcher.R;

final class MarkAllClickListener implements View.OnClickListener
{
	private uephone_phonebook_familyname_list activity = null;
  
  MarkAllClickListener(uephone_phonebook_familyname_list paramuephone_phonebook_familyname_list)
  {
	  activity = paramuephone_phonebook_familyname_list;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The label always names the next action; for example, after all rows are checked it reads
    // abort_mark_all.
    if (activity.allMarked)
    {
    	activity.allMarked = false;
    	activity.optionButton.setText(activity.getResources().getText(R.string.mark_all));
      	activity.adapter.uncheckAll();
    }
    else
    {
    	activity.allMarked = true;
    	activity.optionButton.setText(activity.getResources().getText(R.string.abort_mark_all));
      	activity.adapter.checkAll();
    }
  }
}
