/*
 * A long press outside edit mode marks the pressed row and enters edit mode; in edit mode it is
 * consumed and ignored.
 */
package com.bx.UeLauncher.calllog;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class CallLogItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	private CallLogFragment owner;

	CallLogItemLongClickListener(
			 CallLogFragment callLogFragment)
	{
		owner = callLogFragment;
	}

	public final boolean onItemLongClick(AdapterView adapterview, View view, int position, long l)
	{
		if (owner.deleteBar.getVisibility() == View.GONE)
		{
			owner.selectionStates = new ArrayList();
			// One state per list row: for four rows and a press on row 1 this gives [1, 2, 1, 1].
			for (int index = 0; index < owner.listView.getCount(); index++)
			{
				if (index == position)
					owner.selectionStates.add(Integer.valueOf(2));
				else
					owner.selectionStates.add(Integer.valueOf(1));
			}

			owner.enterEditMode();
			owner.deleteBar.setVisibility(View.VISIBLE);
			owner.adapter.notifyDataSetChanged();
			return true;
		} else
		{
			return true;
		}
	}

}
