/*
 * Toggles the selection of the bound inbox row.
 */
package com.bx.UeLauncher.sms;

import android.view.View;

import com.example.uephone.launcher.R;

final class ToggleItemClick implements View.OnClickListener {
	private InboxAdapter inbox;
	private final int position;

	ToggleItemClick(final InboxAdapter inbox, final int position) {
		this.inbox = inbox;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// Clicking any single row ends mark-all mode: the option button goes back to the mark-all
		// label and the flag clears before the toggle.
		if (inbox.inbox.markedAll == true) {
			inbox.inbox.optionButton.setText(inbox.context.getResources()
					.getText(R.string.mark_all));
			inbox.inbox.markedAll = false;
		}
		
		inbox.toggleItem(position);
	}

}
