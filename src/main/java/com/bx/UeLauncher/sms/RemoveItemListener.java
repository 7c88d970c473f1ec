/*
 * Removes the bound contact from SmsContactAdapter's list when its delete view is clicked.
 */
package com.bx.UeLauncher.sms;

import android.view.View;

final class RemoveItemListener implements View.OnClickListener {
	private SmsContactAdapter adapter;
	private final int position;

	RemoveItemListener(final SmsContactAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.contacts.remove(position);
		
        // When the last contact is removed, message 3 goes to the adapter's handler, if one was
        // given, before the list redraws.
        if (adapter.contacts.size() == 0 && adapter.handler != null) {
            adapter.handler.sendEmptyMessage(3);
        }
        
		adapter.notifyDataSetChanged();
	}
}
