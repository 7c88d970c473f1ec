/*
 * Handles a tap on a row's checkbox in delete or select mode. It notifies the adapter's selection
 * listener, flips that row's state, then scans all states for any checked row; while the phonebook
 * is in select mode it uses that result to relabel the header's OK button.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;

import com.example.uephone.launcher.R;

import java.util.Iterator;

final class CheckClickListener implements View.OnClickListener {

	private PhonebookAdapter adapter;
	private final int position;

	CheckClickListener(PhonebookAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onSelectionChanged();
		}
		adapter.toggleItem(this.position);
		// State 2 marks a checked row; the scan stops at the first one found, so the result only
		// says whether any row is checked.
		Iterator i = adapter.selectStates.iterator();
		int state = 0;
		boolean hasSelection = false;
		while (i.hasNext()) {
			state = ((Integer) i.next()).intValue();
			if (state == 2) {
				hasSelection = true;
				break;
			}
		}

		// Reads the mode from the static phonebook instance, not from the adapter's own flag.
		if (uephone_phonebook.instance.selectMode) {
			if (hasSelection) {
				adapter.okButton.setText(adapter.context.getResources()
						.getString(R.string.ok));
			} else {
				adapter.okButton.setText(adapter.context.getResources()
						.getString(R.string.str_phonebook_main_familyname));
			}
		}
	}

}
