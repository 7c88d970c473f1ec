/*
 * Lists the chosen recipient contacts by name, each row with a delete view wired to
 * RemoveItemListener, which edits this adapter's contacts list and may notify its handler.
 */
package com.bx.UeLauncher.sms;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bx.UeLauncher.phonebook.ContactInfo;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

public final class SmsContactAdapter extends ArrayAdapter {
	ArrayList contacts;
	Handler handler;

	public SmsContactAdapter(Context context, Handler handler,
			ArrayList contacts) {
		// Resource id 0 is never inflated, because getView builds its rows from its own layout.
		super(context, 0, contacts);
		
		this.contacts = contacts;
		this.handler = handler;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater
					.from(getContext())
					.inflate(
							R.layout.uephone_sms_addcontact_and_send_listitem_layout,
							null);
		}

		ContactInfo contact = (ContactInfo) contacts.get(position);

		TextView personName = (TextView) view
				.findViewById(R.id.uephone_sms_addcontacts_and_send_layout_sendcontactsname);

		personName.setText(contact.name);

		TextView deletebtn = (TextView) view
				.findViewById(R.id.uephone_sms_addcontacts_and_send_layout_deletebtn);
		// Each bind creates a new listener holding the current position; after a removal,
		// notifyDataSetChanged rebinds the rows, so the positions of later rows shift down with
		// it.
		deletebtn.setOnClickListener(new RemoveItemListener(this, position));

		return view;
	}
}
