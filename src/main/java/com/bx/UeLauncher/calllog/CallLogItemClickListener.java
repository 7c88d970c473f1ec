/*
 * Routes a tap on a call log row by mode: with the delete bar hidden it shows details, otherwise
 * it toggles the row's mark.
 */
package com.bx.UeLauncher.calllog;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.example.uephone.launcher.R;

final class CallLogItemClickListener implements AdapterView.OnItemClickListener
{
	private CallLogFragment owner;

	CallLogItemClickListener(
			 CallLogFragment callLogFragment)
	{
		owner = callLogFragment;
	}
	public final void onItemClick(AdapterView adapterview, View view, int pos, long l)
	{
		if (pos >= 0)
			owner.adapter.getCount();
		if (owner.deleteBar.getVisibility() == View.GONE)
		{
			// Below API 14 the row opens CallDetailActivity; from 14 on it toggles the row's
			// detail panel, and when opening it also scrolls to the row, offset by minus one list
			// item height.
			if (Build.VERSION.SDK_INT < 14)
			{
				owner.openCallDetail((CallLogEntry) owner.records.get(pos));
			} else if (owner.adapter.isDetailHidden(view, pos))
			{
				owner.adapter.toggleDetailPanel(view, pos);
				owner.listView.scrollToItemWithBounce(
						(int) (-owner.getResources().getDimension(
								R.dimen.mainmenu_common_application_listitem_heigh)), pos,
						true, false);
			} else
			{
				owner.adapter.toggleDetailPanel(view, pos);
			}
		} else
		{
			// Changing a single mark ends the select-all state, so the option button goes back to
			// the mark-all text.
			if (owner.allSelected)
			{
				owner.allSelected = false;
				owner.optionButton.setText(owner.getResources().getText(R.string.mark_all));
			}
			owner.adapter.toggleItemAndRefresh(pos);
		}
	}

}
