/*
 * Per-row cache of the checkbox and photo views, kept as a list row's tag so rebinding skips
 * findViewById; the adapter argument is unused.
 */
package com.bx.UeLauncher.phonebook;

import android.widget.CheckBox;
import android.widget.ImageView;

final class ViewHolder
{
  CheckBox checkBox = null;
  ImageView photoView = null;
  
  private ViewHolder(ContactListAdapter listAdapter) {}
  
  ViewHolder(ContactListAdapter listAdapter, byte paramByte)
  {
    this(listAdapter);
  }
}
