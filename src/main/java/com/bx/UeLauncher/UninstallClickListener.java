/*
 * Handles the uninstall button. It runs action 1 on the selected item and clears expandedPosition
 * without redrawing, so the panel stays open until the next refresh.
 */
package com.bx.UeLauncher;

import android.view.View;

import com.bx.UeLauncher.query.Applicaiton.Action;

final class UninstallClickListener
  implements View.OnClickListener
{
  private AppListAdapter adapter;
  
  UninstallClickListener(AppListAdapter paramAppListAdapter)
  {
    this.adapter = paramAppListAdapter;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    ((Action)this.adapter.actions.get(1)).runWith(this.adapter.items.get(this.adapter.selectedPosition));
    this.adapter.expandedPosition = -1;
  }
}
