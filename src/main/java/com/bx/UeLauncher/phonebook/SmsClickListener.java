/*
 * SMS button of an expanded row. It opens the app's own SMS editor activity with an smsto: URI
 * carrying the contact's number, then applies the fade and resets the adapter's selection.
 */
package com.bx.UeLauncher.phonebook;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.sms.uephone_sms_editorsms;

final class SmsClickListener implements View.OnClickListener {

	private PhonebookAdapter adapter;
	private final int position;

	SmsClickListener(PhonebookAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {

		ContactInfo c = (ContactInfo) adapter.getItem(this.position);
		Intent intent = new Intent(adapter.context,
				uephone_sms_editorsms.class);
		intent.setData(Uri.parse("smsto:" + c.phoneNumber));
		adapter.context.startActivity(intent);
		AppUtils.fadeTransition(adapter.context);
		adapter.clearSelection();
	}
}
