/*
 * Click handler for the call button in an expanded list row. It looks up the contact at the row's
 * stored position, dials its number directly with ACTION_CALL, then resets the adapter's
 * selection.
 */
package com.bx.UeLauncher.phonebook;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bx.UeLauncher.device.AppUtils;

final class CallClickListener implements View.OnClickListener {

	private PhonebookAdapter adapter;
	private final int position;

	CallClickListener(PhonebookAdapter pPhonebookAdapter, int position) {
		this.adapter = pPhonebookAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		ContactInfo c = (ContactInfo) adapter.getItem(this.position);
		Uri uri = Uri.parse("tel:" + c.phoneNumber);
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		adapter.context.startActivity(intent);
		AppUtils.fadeTransition(adapter.context);
		// Resetting the selected position closes the action row the next time the list redraws,
		// since getView only opens the panel for the selected position.
		adapter.clearSelection();

	}

}
