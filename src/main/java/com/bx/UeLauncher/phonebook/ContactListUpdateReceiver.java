/*
 * Broadcast receiver that keeps the family-name list screen's parallel names, numbers and
 * contactIds lists in step with contact edits, additions and deletions. The editor_updatecode
 * extra picks the case: 3 replaces the entry found by its old id, 4 appends a new contact that
 * belongs to this group, and otherwise the com.bx.uelauncher.deletecontacts action removes one id.
 * After any intent it redraws the adapter and calls the activity's refreshList.
 */
package com.bx.UeLauncher.phonebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

final class ContactListUpdateReceiver extends BroadcastReceiver
{
  private uephone_phonebook_familyname_list activity = null;
  
  private ContactListUpdateReceiver(uephone_phonebook_familyname_list paramuephone_phonebook_familyname_list)
  {
	  activity = paramuephone_phonebook_familyname_list;
  }
  
  /**
   * Forwards to the private constructor; the byte argument is ignored.
   */
  ContactListUpdateReceiver(uephone_phonebook_familyname_list paramuephone_phonebook_familyname_list, byte paramByte)
  {
    this(paramuephone_phonebook_familyname_list);
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String name = paramIntent.getStringExtra("contact_name");
    String number = paramIntent.getStringExtra("contact_phoneNumber");
    String contactId = paramIntent.getStringExtra("contact_contactId");
    // An update code missing from the intent reads as 0, so such an intent matches neither edit
    // nor add.
    if ((activity.contactIds != null) && (paramIntent.getIntExtra("editor_updatecode", 0) == 3))
    {
      // An edit gives the contact a new id; the list still holds the old one.
      String oldId = paramIntent.getStringExtra("contact_oldContactId");
      if (activity.contactIds.contains(oldId))
      {
        // The index taken from contactIds is applied to all three lists, so they must keep the
        // same length and order.
        int k = activity.contactIds.indexOf(oldId);
        activity.names.set(k, name);
        activity.numbers.set(k, number);
        activity.contactIds.set(k, contactId);
      }
    }
    else if (paramIntent.getIntExtra("editor_updatecode", 0) == 4)
    {
      // An added contact joins only if its first character matches the first name's, i.e. it
      // belongs to this group; names must be non-empty and the new name at least one character long.
      if ((activity.names != null) && (!activity.contactIds.contains(contactId)) && (((String)activity.names.get(0)).substring(0, 1).equals(name.substring(0, 1))))
      {
    	  // All three lists are appended together, so one index still addresses one contact in
    	  // each of them.
    	  activity.contactIds.add(contactId);
    	  activity.names.add(name);
    	  activity.numbers.add(number);
      }
    }
    else if (paramIntent.getAction().equals("com.bx.uelauncher.deletecontacts"))
    {
      if ((activity.contactIds != null) && (activity.contactIds.contains(contactId)))
      {
        int i = activity.contactIds.indexOf(contactId);
        activity.contactIds.remove(i);
        activity.names.remove(i);
        activity.numbers.remove(i);
      }
      // This check runs even when no id was removed; an empty group closes the screen.
      if (activity.contactIds.size() == 0) {
    	  activity.finish();
      }
    }
    Iterator localIterator = uephone_phonebook.contacts.iterator();
    while (localIterator.hasNext())
    {
      ContactInfo localContactInfo = (ContactInfo)localIterator.next();
      if (localContactInfo.contactId.equals(contactId))
      {
        int m = uephone_phonebook.contacts.indexOf(localContactInfo);
      }
    }
    activity.adapter.notifyDataSetChanged();
    uephone_phonebook_familyname_list.refreshList(activity, true);
  }
}
