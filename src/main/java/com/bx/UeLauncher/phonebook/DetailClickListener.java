/*
 * Click handler for the detail button of an expanded row. It opens the contact detail activity
 * with the contact's name, number and id as string extras, then applies the fade and resets the
 * adapter's selection.
 */
package com.bx.UeLauncher.phonebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bx.UeLauncher.device.AppUtils;

final class DetailClickListener implements View.OnClickListener {

	private PhonebookAdapter adapter;
	private final int position;

	DetailClickListener(PhonebookAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {

		ContactInfo c = (ContactInfo) adapter.getItem(this.position);

		Intent intent = new Intent(adapter.context,
				uephone_phonebook_contactdetail.class);
		Bundle bundle = new Bundle();
		// These extra keys, spelling included, must match the keys the detail activity reads.
		bundle.putString("contacname", c.name);
		bundle.putString("contactnumber", c.phoneNumber);
		bundle.putString("contactid", c.contactId);
		intent.putExtras(bundle);

		adapter.context.startActivity(intent);
		AppUtils.fadeTransition(adapter.context);
		adapter.clearSelection();

	}
}
