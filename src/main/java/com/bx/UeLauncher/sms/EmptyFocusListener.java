/*
 * Focus listener that does nothing on focus changes and keeps no reference to the activity.
 */
package com.bx.UeLauncher.sms;

import android.view.View;

 final class EmptyFocusListener implements View.OnFocusChangeListener {
	EmptyFocusListener(uephone_sms_addcontact activity) {
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
	}
};
