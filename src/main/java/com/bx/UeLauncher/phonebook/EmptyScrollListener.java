/*
 * Scroll listener for the family-name list whose callbacks all do nothing, so scrolling has no
 * side effect; the activity passed in is not stored.
 */
package com.bx.UeLauncher.phonebook;

import android.widget.AbsListView;

final class EmptyScrollListener implements AbsListView.OnScrollListener
{
  EmptyScrollListener(uephone_phonebook_familyname_list paramuephone_phonebook_familyname_list) {}
  
  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {}
}
