/*
 * Enables writeSmsButton at full alpha whenever contactsInput holds text and disables it at alpha
 * 102 when contactsInput is empty. The check reads contactsInput rather than the changed Editable
 * and runs after every change to the watched text.
 */
package com.bx.UeLauncher.sms;

import android.text.Editable;
import android.text.TextWatcher;

final class SendButtonWatcher implements TextWatcher {
	private uephone_sms_addcontact activity;

	SendButtonWatcher(uephone_sms_addcontact activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (activity.contactsInput.getText().length() > 0) {
			activity.writeSmsButton.setClickable(true);
			activity.writeSmsButton.getBackground().setAlpha(255);
		} else {
			activity.writeSmsButton.setClickable(false);
			activity.writeSmsButton.getBackground().setAlpha(102);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
