package com.bx.UeLauncher.sms;

import android.text.Editable;
import android.text.Selection;
import android.view.View;

import com.bx.UeLauncher.CustomControl.IndexChangeListener;
import com.bx.UeLauncher.CustomControl.KeyboardLayout;

 final class AddContactKeyboardListener implements IndexChangeListener {
	AddContactKeyboardListener(uephone_sms_addcontact activity) {
		this.activity = activity;
	}

	private uephone_sms_addcontact activity;

	@Override
	public final void onIndexChanged(int state) {
		// An opened keyboard shows the number entry row. A closed one commits any typed text as a
		// number, clears the input and returns to the contacts field.
		switch (state) {
		case KeyboardLayout.KEYBOARD_STATE_SHOW: {
			activity.inputLayout.setVisibility(View.VISIBLE);
			activity.contactsInput.setVisibility(View.GONE);
			break;
		}

		case KeyboardLayout.KEYBOARD_STATE_HIDE: {
			String contact = activity.inputText.getText().toString();

			if (contact != null && contact.length() > 0) {
				activity.addNumberSpan(null, contact);
			}

			activity.inputText.setText("");
			activity.collapseInputLayout();
			activity.contactsInput.setVisibility(View.VISIBLE);
			activity.inputLayout.setVisibility(View.GONE);
			break;
		}
		}

		// Runs for every index, including unknown ones, and puts the cursor at the end of
		// contactsInput.
		Editable target = activity.contactsInput.getEditableText();
		Selection.setSelection(target, target.length());

	}

}
