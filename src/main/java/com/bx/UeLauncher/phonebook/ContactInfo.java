package com.bx.UeLauncher.phonebook;

/**
 * Holder for one contact; contactId is compared as a string.
 * Two entries are equal when they have the same name and number, the number taken the way the
 * phonebook lists it (no "-", no "+86"), so a SIM contact already in the phonebook is found.
 */
public final class ContactInfo
{
  public String name;
  public String phoneNumber;
  public String contactId;

  private static String listedNumber(String number)
  {
    return number == null ? null : number.replaceAll("-", "").replace("+86", "").trim();
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof ContactInfo)) {
      return false;
    }
    ContactInfo other = (ContactInfo) o;
    String number = listedNumber(phoneNumber);
    String otherNumber = listedNumber(other.phoneNumber);
    return (name == null ? other.name == null : name.equals(other.name))
        && (number == null ? otherNumber == null : number.equals(otherNumber));
  }

  @Override
  public int hashCode()
  {
    String number = listedNumber(phoneNumber);
    return (name == null ? 0 : name.hashCode()) * 31 + (number == null ? 0 : number.hashCode());
  }
}
