/*
 * Row tap handler on the family-name list screen that acts according to the mode. In browse mode
 * it opens the contact detail screen with that row's name, number and id; in single-pick mode it
 * hands the tap to the adapter's selectItem; otherwise it flips the row's check state.
 */
package com.bx.UeLauncher.phonebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bx.UeLauncher.device.AppUtils;
import com.example.uephone.launcher.R;

final class FamilyListItemClickListener implements AdapterView.OnItemClickListener
{
	private uephone_phonebook_familyname_list activity = null;
  
  FamilyListItemClickListener(uephone_phonebook_familyname_list paramuephone_phonebook_familyname_list)
  {
	  activity = paramuephone_phonebook_familyname_list;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // With the button bar hidden the list is in browse mode, so a tap opens the
    // contact's detail screen.
    if (activity.buttonBar.getVisibility() == View.GONE)
    {
      Intent localIntent = new Intent(activity, uephone_phonebook_contactdetail.class);
      Bundle localBundle = new Bundle();
      // paramInt indexes names, numbers and contactIds alike, so those lists must be in the same
      // order as the rows.
      localBundle.putString("contacname", (String)activity.names.get(paramInt));
      localBundle.putString("contactnumber", (String)activity.numbers.get(paramInt));
      localBundle.putString("contactid", (String)activity.contactIds.get(paramInt));
      localIntent.putExtras(localBundle);
      activity.startActivity(localIntent);
      AppUtils.fadeTransition(activity);
    }
    else if (uephone_phonebook.shortcutIndex != -1)
    {
    	activity.adapter.selectItem(paramView, paramInt);
    }
    else
    {
      // Tapping one row after mark all ends the all-marked state, so the option button offers mark
      // all again, while the other rows stay checked.
      if (activity.allMarked)
      {
    	  activity.allMarked = false;
    	  activity.optionButton.setText(activity.getResources().getText(R.string.mark_all));
      }
      activity.adapter.toggleItem(paramInt);
    }
  }
}
