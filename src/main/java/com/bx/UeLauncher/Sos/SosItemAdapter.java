/*
 * Builds the rows of the SOS settings list from SosItem entries. Audio and location rows get a
 * checkbox whose first state comes from the settings store; SosCheckListener writes each change
 * back. Every other kind becomes a plain text row, and SosItemClickListener opens a further screen
 * when that row is tapped.
 */
package com.bx.UeLauncher.Sos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.customcheckbox.bxcheckbox;
import com.bx.UeLauncher.device.SettingsStore;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

public final class SosItemAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	private ArrayList items;
	Uephone_SOS_Setting settings;

	public SosItemAdapter(Uephone_SOS_Setting sos_Setting, Context context,
			ArrayList itemList) {
		super(context, 0, itemList);
		this.settings = sos_Setting;
		this.items = itemList;
		this.inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
	    SosItem item = (SosItem) items.get(position);
            SosItemViewHolder holder;

        if(item.type == SosOption.UEFONE_SOS_AUDIO || item.type == SosOption.UEFONE_SOS_LOCAL) {
		holder = new SosItemViewHolder();
		// A new row is inflated on every call, so each view carries only the listener for the item
		// at its current position.
		view = inflater.inflate(R.layout.uephone_setting_perference_layout, null);
		holder.label = (TextView) view.findViewById(R.id.title);
		holder.label.setText(item.title);
		TextView summary = (TextView) view.findViewById(R.id.summary);
		summary.setVisibility(View.GONE);

		holder.checkBox = (bxcheckbox) view.findViewById(R.id.checkbox);
		if(SettingsStore.getInstance().getBoolean2(item.key))
		    holder.checkBox.setChecked(true);
		else
		    holder.checkBox.setChecked(false);

		// The listener is attached after setChecked, so applying the stored state does not write
		// it back to the store.
		holder.checkBox.setOnCheckedChangeListener(new SosCheckListener(this, item));
        }
        else {
			holder = new SosItemViewHolder();
			view = inflater.inflate(R.layout.uephone_setting_itemtext, null);
		
			holder.label = (TextView) view.findViewById(R.id.setting_itemtext);
		holder.label.setText(item.title);
		holder.label.setOnClickListener(new SosItemClickListener(this, item));
	}

	return view;
    }
}
