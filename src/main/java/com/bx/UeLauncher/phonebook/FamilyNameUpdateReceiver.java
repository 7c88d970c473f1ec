/*
 * Broadcast receiver that keeps the family-name screen's parallel names, numbers and contactIds
 * lists in step with contact changes, then sets needsRefresh rather than redrawing. In
 * editor_updatecode, 3 replaces the entry found by its old id and 4 appends a contact whose id is
 * not yet listed. Any other intent is treated as a delete that carries a delete_contactid list.
 */
package com.bx.UeLauncher.phonebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.List;

final class FamilyNameUpdateReceiver extends BroadcastReceiver
{
  private uephone_phonebook_familyname activity = null;
  
  private FamilyNameUpdateReceiver(uephone_phonebook_familyname paramuephone_phonebook_familyname)
  {
	  activity = paramuephone_phonebook_familyname;
  }
  
  /**
   * Forwards to the private constructor; the byte argument is ignored.
   */
  FamilyNameUpdateReceiver(uephone_phonebook_familyname paramuephone_phonebook_familyname, byte paramByte)
  {
    this(paramuephone_phonebook_familyname);
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String name = paramIntent.getStringExtra("contact_name");
    String number = paramIntent.getStringExtra("contact_phoneNumber");
    String contactId = paramIntent.getStringExtra("contact_contactId");
    // A missing extra reads as 0, which leads to the delete branch.
    int updateCode = paramIntent.getIntExtra("editor_updatecode", 0);
    List localList;
    if (updateCode == 3)
    {
      // An edit gives the contact a new id; the list still holds the old one.
      String oldId = paramIntent.getStringExtra("contact_oldContactId");
      if (activity.contactIds.contains(oldId))
      {
        // The index comes from contactIds and is applied to all three lists, so they must stay the
        // same length and order.
        int j = activity.contactIds.indexOf(oldId);
        activity.names.set(j, name);
        activity.numbers.set(j, number);
        activity.contactIds.set(j, contactId);
      }
    }
    else if (updateCode == 4)
    {
      if (!activity.contactIds.contains(contactId))
      {
    	  activity.names.add(name);
    	  activity.numbers.add(number);
    	  activity.contactIds.add(contactId);
      }
    }
    else
    {
      // Each listed id is removed on its own, and ids not present are skipped; for example, ids a
      // and b, where only b is listed, remove just b's row.
      localList = paramIntent.getStringArrayListExtra("delete_contactid");
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        String deletedId = (String)localIterator.next();
        if (activity.contactIds.contains(deletedId))
        {
          int k = activity.contactIds.indexOf(deletedId);
          activity.names.remove(k);
          activity.numbers.remove(k);
          activity.contactIds.remove(k);
        }
      }
    }
    activity.needsRefresh = true;
  }
}
