/*
 * List adapter for the SMS inbox that binds conversation rows and keeps delete-mode marks in the
 * inbox activity's selectedStates list. Marks are read and written by index; selectAll,
 * deselectAll and toggleItemAt each call notifyDataSetChanged so the check boxes are redrawn.
 * Check boxes appear only while the inbox's delete button bar is visible. Each row's contact photo
 * is requested from the inbox's image loader through a URI built from the subject and the address.
 */
package com.bx.UeLauncher.sms;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.UeLauncher.datetime.DateFormatter;
import com.example.uephone.launcher.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;




public final class InboxAdapter extends ArrayAdapter {
	private List items;
	private LayoutInflater inflater = null;
	private Date date = new Date();
	Context context;
	/**
	 * The selection marks live in this activity, not in the adapter, so other classes can read the
	 * same list.
	 */
	uephone_smsinbox_main inbox;

	public InboxAdapter(uephone_smsinbox_main inbox,Context context, List items) {
		super(context, 0, items);
		this.inbox = inbox;
		new HashMap();
		this.items = items;
		this.context = context;
		this.inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	// Selection states: 2 = selected, 1 = not selected
	final void toggleItem(int position) {
		// Flips one mark: 2 becomes 1 and 1 becomes 2; any other value is treated as unselected
		// and becomes 2.
		boolean checked = ((Integer) inbox.selectedStates.get(position))
				.intValue() == 2;
		inbox.selectedStates.set(position, !checked ? 2 : 1);
	}

	public final void selectAll() {
		for (int i = 0; i < inbox.selectedStates.size(); i++)
			inbox.selectedStates.set(i, 2);

		notifyDataSetChanged();
	}

	public final void toggleItemAt(int position) {
		toggleItem(position);
		notifyDataSetChanged();
	}

	public final void deselectAll() {
		for (int i = 0; i < inbox.selectedStates.size(); i++)
			inbox.selectedStates.set(i, 1);

		notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, android.view.ViewGroup parent) {
		ContactItemHolder holder = null;

		// Inflates a row only when there is no view to recycle; a recycled view brings its holder
		// back through its tag.
		if (convertView == null) {

			convertView = this.inflater.inflate(
					R.layout.uephone_smsinbox_main_listitem, null);

			holder = new ContactItemHolder(this);

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.uephone_smsinbox_main_listitem_checkbox_delete);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.uephone_smsinbox_main_listitem_image);

			convertView.setTag(holder);
		} else {
			holder = (ContactItemHolder) convertView.getTag();

		}
		// With a null or empty list the row is returned without any data bound to it.
		if ((items == null)
				|| (items.size() <= 0 && items != null && items.size() <= 0)) {
			this.notifyDataSetInvalidated();
			return convertView;
		}
		Log.v(uephone_smsinbox_main.class.getSimpleName(), "position:"
				+ position);
		MessageItem item = (MessageItem) this.items.get(position);
		((TextView) convertView
				.findViewById(R.id.uephone_smsinbox_main_listitem_name))
				.setText(item.subject);
		// Status 0 shows the name in blue (rgb 16, 144, 242); any other status shows it in black.
		if(item.status==0){
			((TextView) convertView
					.findViewById(R.id.uephone_smsinbox_main_listitem_name))
					.setTextColor(Color.rgb(16, 144, 242));
		}
		else{
			((TextView) convertView
					.findViewById(R.id.uephone_smsinbox_main_listitem_name))
					.setTextColor(Color.BLACK);
		}

		((TextView) convertView
				.findViewById(R.id.uephone_smsinbox_listitem_content))
				.setText(item.body);
		TextView lastedtime = (TextView) convertView
				.findViewById(R.id.uephone_smsinbox_listitem_lastedtime);
		// One Date object is reused for every row, reset to each item's timestamp before
		// formatting.
		date.setTime(item.date);
		String datestr = DateFormatter.formatDate(date, true);
		lastedtime.setText(datestr);

		// While the delete bar is GONE the check box is hidden; otherwise its checked state
		// follows the mark, where 1 means unchecked.
		if (inbox.deleteButtonBar.getVisibility() == View.GONE) {

			holder.checkBox.setVisibility(View.GONE);

		} else {

			holder.checkBox.setVisibility(View.VISIBLE);

			if (((Integer) inbox.selectedStates.get(position)).intValue() == 1) {
				holder.checkBox.setChecked(false);
			} else {
				holder.checkBox.setChecked(true);
			}

			// A new listener is attached each time the row is bound, so a recycled check box
			// always toggles its current position.
			holder.checkBox.setOnClickListener(new ToggleItemClick(this, position));

		}
		if(!item.address.equals("")){
			String photouri="";
			if(item.subject == null){
				photouri = "contacts://iscontactnumber//"+"NULL"+"//"
				+ item.address.replace("+86", "")+".png";
			}
			else{
				photouri = "contacts://iscontactnumber//"+item.subject+"//"
				+ item.address.replace("+86", "")+".png";
			}
			
			inbox.imageLoader.displayImage(photouri, holder.icon,
					inbox.displayOptions, null);
		}
				

		return convertView;
	}
}
