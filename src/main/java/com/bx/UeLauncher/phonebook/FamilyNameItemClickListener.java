/*
 * Tap handler on the family-name screen that opens the contact list for the tapped initial.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;
import android.widget.AdapterView;

final class FamilyNameItemClickListener implements AdapterView.OnItemClickListener
{
  private uephone_phonebook_familyname activity = null;
  
  FamilyNameItemClickListener(uephone_phonebook_familyname paramuephone_phonebook_familyname)
  {
	  this.activity = paramuephone_phonebook_familyname;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Positions outside the initials list are ignored rather than passed on to openFamilyNameList.
    if ((paramInt >= 0) && (paramInt < activity.initials.size())) {
      activity.openFamilyNameList(paramInt);
    }
  }
}
