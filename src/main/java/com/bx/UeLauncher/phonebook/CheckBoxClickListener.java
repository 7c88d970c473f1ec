/*
 * Click handler bound to one row's checkbox: it passes the row position it was built with to the
 * adapter, which flips that row's selection state.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener
{
  private ContactListAdapter adapter = null;
  private final int position;
  
  CheckBoxClickListener(ContactListAdapter paramContactListAdapter, int paramInt) {
    this.adapter = paramContactListAdapter;
    this.position = paramInt;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.adapter.toggleItemState(this.position);
  }
}
