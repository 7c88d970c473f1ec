/*
 * Handles the first button in an expanded app row. It runs one of the adapter's actions on the
 * selected item, collapses the row, and then refreshes the list.
 */
package com.bx.UeLauncher;

import android.view.View;

import com.bx.UeLauncher.query.Applicaiton.Action;
import com.bx.UeLauncher.query.Applicaiton.Item;

final class ActionClickListener
  implements View.OnClickListener
{
  private AppListAdapter adapter;
  private final int position;
  
  ActionClickListener(AppListAdapter paramAppListAdapter, int paramInt)
  {
    this.adapter = paramAppListAdapter;
    this.position = paramInt;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The item comes from selectedPosition, which getView set when it drew the expanded row, not
    // from this listener's position.
    Item localItem = this.adapter.items.get(this.adapter.selectedPosition);
    System.out.println("SourcesFragment 应用包名：" + localItem.data + "  mPosition" + this.adapter.selectedPosition);
    // Row 0 runs action 0 and redraws. Any other row runs action 2 and reloads the
    // fragment's list.
    if (this.position == 0)
    {
      ((Action)this.adapter.actions.get(0)).runWith(localItem);
      // Setting -1 makes every row draw collapsed on the next redraw.
      this.adapter.expandedPosition = -1;
      this.adapter.notifyDataSetChanged();
      return;
    }
    ((Action)this.adapter.actions.get(2)).runWith(localItem);
    this.adapter.expandedPosition = -1;
    this.adapter.fragment.loadItems();
  }
}
