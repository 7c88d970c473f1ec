package com.bx.UeLauncher.phonebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Applies contact broadcasts to the activity's names, numbers and contactIds lists, which share
 * indexes and must change together.
 */
final class FamilyNameUpdateReceiver extends BroadcastReceiver
{
  private uephone_phonebook_familyname activity = null;
  
  private FamilyNameUpdateReceiver(uephone_phonebook_familyname paramuephone_phonebook_familyname)
  {
	  activity = paramuephone_phonebook_familyname;
  }
  
  /**
   * The byte parameter is unused; it only selects this constructor.
   */
  FamilyNameUpdateReceiver(uephone_phonebook_familyname paramuephone_phonebook_familyname, byte paramByte)
  {
    this(paramuephone_phonebook_familyname);
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String str1 = paramIntent.getStringExtra("contact_name");
    String str2 = paramIntent.getStringExtra("contact_phoneNumber");
    String str3 = paramIntent.getStringExtra("contact_contactId");
    // Code 3 overwrites an existing entry and code 4 appends one; any other value, including 0
    // when the extra is absent, takes the deletion path.
    int i = paramIntent.getIntExtra("editor_updatecode", 0);
    List localList;
    if (i == 3)
    {
      // An edit gives the contact a new id; the list still holds the old one.
      String oldId = paramIntent.getStringExtra("contact_oldContactId");
      if (activity.contactIds.contains(oldId))
      {
        int j = activity.contactIds.indexOf(oldId);
        activity.names.set(j, str1);
        activity.numbers.set(j, str2);
        activity.contactIds.set(j, str3);
      }
    }
    else if (i == 4)
    {
      // Ids already present are skipped, so a contact is never listed twice.
      if (!activity.contactIds.contains(str3))
      {
    	  activity.names.add(str1);
    	  activity.numbers.add(str2);
    	  activity.contactIds.add(str3);
      }
    }
    else
    {
      localList = new ArrayList();
      localList = paramIntent.getStringArrayListExtra("delete_contactid");
      // Deleted ids arrive as a list; ids not present here are ignored, and each removal uses the
      // same index in all three lists.
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        String str4 = (String)localIterator.next();
        if (activity.contactIds.contains(str4))
        {
          int k = activity.contactIds.indexOf(str4);
          activity.names.remove(k);
          activity.numbers.remove(k);
          activity.contactIds.remove(k);
        }
      }
    }
    // Initials are refreshed after every branch.
    activity.needsRefresh = true;
  }
}
