package com.bx.UeLauncher.phonebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

/**
 * Applies contact broadcasts to the open surname list; contactIds, names and numbers share indexes
 * and must change together.
 */
final class ContactListUpdateReceiver extends BroadcastReceiver
{
  private uephone_phonebook_familyname_list activity = null;
  
  private ContactListUpdateReceiver(uephone_phonebook_familyname_list paramuephone_phonebook_familyname_list)
  {
	  activity = paramuephone_phonebook_familyname_list;
  }
  
  ContactListUpdateReceiver(uephone_phonebook_familyname_list paramuephone_phonebook_familyname_list, byte paramByte)
  {
    this(paramuephone_phonebook_familyname_list);
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String str1 = paramIntent.getStringExtra("contact_name");
    String str2 = paramIntent.getStringExtra("contact_phoneNumber");
    String str3 = paramIntent.getStringExtra("contact_contactId");
    // Code 3 overwrites the name and number of an entry already shown.
    if ((activity.contactIds != null) && (paramIntent.getIntExtra("editor_updatecode", 0) == 3))
    {
      // An edit gives the contact a new id; the list still holds the old one.
      String oldId = paramIntent.getStringExtra("contact_oldContactId");
      if (activity.contactIds.contains(oldId))
      {
        int k = activity.contactIds.indexOf(oldId);
        activity.names.set(k, str1);
        activity.numbers.set(k, str2);
        activity.contactIds.set(k, str3);
      }
    }
    else if (paramIntent.getIntExtra("editor_updatecode", 0) == 4)
    {
      // An added contact joins only if its first character matches the first name's, i.e. it
      // belongs to this group; names must be non-empty and str1 at least one character long.
      if ((activity.names != null) && (!activity.contactIds.contains(str3)) && (((String)activity.names.get(0)).substring(0, 1).equals(str1.substring(0, 1))))
      {
    	  activity.contactIds.add(str3);
    	  activity.names.add(str1);
    	  activity.numbers.add(str2);
      }
    }
    else if (paramIntent.getAction().equals("com.bx.uelauncher.deletecontacts"))
    {
      if ((activity.contactIds != null) && (activity.contactIds.contains(str3)))
      {
        int i = activity.contactIds.indexOf(str3);
        activity.contactIds.remove(i);
        activity.names.remove(i);
        activity.numbers.remove(i);
      }
      int j = activity.contactIds.size();
      if (j == 0) {
    	  activity.finish();
      }
    }
    Iterator localIterator = uephone_phonebook.contacts.iterator();
    while (localIterator.hasNext())
    {
      ContactInfo localContactInfo = (ContactInfo)localIterator.next();
      if (localContactInfo.contactId.equals(str3))
      {
        int m = uephone_phonebook.contacts.indexOf(localContactInfo);
      }
    }
    // Adapter and list are refreshed whichever branch ran.
    activity.adapter.notifyDataSetChanged();
    uephone_phonebook_familyname_list.refreshList(activity, true);
  }
}
