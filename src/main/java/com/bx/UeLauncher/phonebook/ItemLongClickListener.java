/*
 * Long press on a row switches the phonebook into delete mode from that row; only non-negative
 * positions are consumed, and for a negative one false leaves the event unhandled.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private uephone_phonebook phonebook;

	ItemLongClickListener(uephone_phonebook pPhonebook) {
		phonebook = pPhonebook;
	}

	@Override
	public final boolean onItemLongClick(AdapterView paramAdapterView,
			View paramView, int position, long paramLong) {

		boolean handled = false;
		if (position >= 0) {
			phonebook.enterDeleteMode(position);
			handled = true;
		}
		
		return handled;
	}
}
