/*
 * Handles the second button in an expanded row. It is labelled remove-from-top for items set to
 * the top and detail otherwise. It runs the matching action, collapses the row, and then reloads
 * or redraws.
 */
package com.bx.UeLauncher;

import android.view.View;

import com.bx.UeLauncher.query.Applicaiton.Action;
import com.bx.UeLauncher.query.Applicaiton.Item;

final class SetTopClickListener
  implements View.OnClickListener
{
  private AppListAdapter adapter;
  private final Item item;
  
  SetTopClickListener(AppListAdapter paramAppListAdapter, Item paramItem)
  {
    this.adapter = paramAppListAdapter;
    this.item = paramItem;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The action's target comes from selectedPosition, while the branch below reads isSetTop from
    // the item that was bound when getView drew the row.
    Item localItem = this.adapter.items.get(this.adapter.selectedPosition);
    System.out.println("SourcesFragment 应用包名：" + localItem.data + "  mPosition" + this.adapter.selectedPosition);
    // A set-to-top item runs action 3 then reloads the list; otherwise action 4 runs and the list
    // redraws.
    if (this.item.isSetTop)
    {
      ((Action)this.adapter.actions.get(3)).runWith(localItem);
      this.adapter.expandedPosition = -1;
      this.adapter.fragment.loadItems();
      return;
    }
    ((Action)this.adapter.actions.get(4)).runWith(localItem);
    this.adapter.expandedPosition = -1;
    this.adapter.notifyDataSetChanged();
  }
}
