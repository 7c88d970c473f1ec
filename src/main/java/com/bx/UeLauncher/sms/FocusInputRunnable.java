/*
 * Switches the add-contact screen to number entry: shows inputLayout, hides contactsInput,
 * collapses the input layout, moves focus from contactsInput to inputText, and asks the input
 * method service to show the soft keyboard for inputText. It reaches the activity through the
 * handler that posted it.
 */
package com.bx.UeLauncher.sms;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

 final class FocusInputRunnable implements Runnable {
	 FocusInputRunnable(AddContactHandler addContactHandler) {
		 this.addContactHandler = addContactHandler;
	}

	private AddContactHandler addContactHandler;

	@Override
	public final void run() {
		addContactHandler.activity.inputLayout.setVisibility(View.VISIBLE);
		addContactHandler.activity.contactsInput.setVisibility(View.GONE);
		addContactHandler.activity.collapseInputLayout();
		addContactHandler.activity.contactsInput.clearFocus();
		addContactHandler.activity.inputText.requestFocus();

		InputMethodManager inputManager = (InputMethodManager) addContactHandler.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(addContactHandler.activity.inputText, 0);
	}
}
