/*
 * Click handler that forwards every click to the phonebook screen's openFamilyName, whichever view
 * was clicked.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	
	private uephone_phonebook phonebook;

	ActionClickListener(uephone_phonebook pPhonebook) {
		phonebook = pPhonebook;
	}

	@Override
	public final void onClick(View paramView) {
		phonebook.openFamilyName();
	}
}
