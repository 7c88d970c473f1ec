package com.bx.UeLauncher;

import android.view.View;

import com.example.uephone.launcher.R;

/**
 * Expands or collapses the action panel of the row at position. The panel visibility is read
 * before the change.
 */
final class ItemToggleListener
  implements View.OnClickListener
{
  private AppListAdapter adapter;
  private final ViewHolder holder;
  private final int position;
  
  ItemToggleListener(AppListAdapter paramAppListAdapter, ViewHolder paramViewHolder, int paramInt)
  {
    this.adapter = paramAppListAdapter;
    this.holder = paramViewHolder;
    this.position = paramInt;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    int i;
    // i is 1 only when this click collapsed the row.
    if (this.holder.actionLayout.getVisibility() == View.VISIBLE)
    {
      // Collapse the currently expanded row
      this.adapter.expandedPosition = -1;
      this.adapter.animateLayout(this.holder.actionLayout, true);
      this.holder.actionLayout.setVisibility(View.GONE);
      i = 1;
    }
    else
    {
      this.adapter.expandedPosition = this.position;
      System.out.println("position :" + this.adapter.expandedPosition);
      i = 0;
    }
    // An expand redraws the list and passes minus one list-item height to scrollToItemWithBounce;
    // a collapse passes one list-item height, scrolling back up.
    if (i == 0)
    {
      this.adapter.notifyDataSetChanged();
      SourcesFragment localFragment = this.adapter.fragment;
      localFragment.listView.scrollToItemWithBounce((int)-localFragment.getResources().getDimension(R.dimen.mainmenu_common_application_listitem_heigh), this.position, true, true);
    }
    else
    {
      if (i != 0)
      {
        SourcesFragment localFragment = this.adapter.fragment;
        int itemHeight = (int)localFragment.getResources().getDimension(R.dimen.mainmenu_common_application_listitem_heigh);
        localFragment.listView.scrollToItemWithBounce(itemHeight, this.position, false, true);
      }
      this.adapter.notifyDataSetChanged();
    }
  }
}
