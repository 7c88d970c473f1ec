package com.bx.UeLauncher.phonebook;

/**
 * Holder for one contact; contactId is compared as a string.
 */
public final class ContactInfo
{
  public String name;
  public String phoneNumber;
  public String contactId;
}
