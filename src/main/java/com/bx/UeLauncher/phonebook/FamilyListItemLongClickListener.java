/*
 * Long-press handler on the family-name list: in browse mode it switches the screen into selection
 * mode, starting from the pressed row.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;
import android.widget.AdapterView;

final class FamilyListItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	private uephone_phonebook_familyname_list activity = null;
  
  FamilyListItemLongClickListener(uephone_phonebook_familyname_list paramuephone_phonebook_familyname_list)
  {
	  activity = paramuephone_phonebook_familyname_list;
  }
  
  @Override
  public final boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (activity.buttonBar.getVisibility() == View.GONE) {
      activity.enterSelectionMode(paramInt);
    }
    // Returning true consumes the long press, so no ordinary click follows, even when the screen
    // is already in selection mode.
    return true;
  }
}
