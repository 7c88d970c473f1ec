/*
 * Binds CallLogEntry records to list rows and tracks two kinds of row state. The one expanded row
 * is held in selectedPosition. Per-row marks are kept in the fragment's selectionStates list,
 * where 2 means marked and 1 unmarked. getView reads the visibility of the fragment's delete bar
 * to choose between two modes: in normal mode the expanded row shows its detail buttons, and in
 * edit mode every row shows a checkbox. markAll, unmarkAll and toggleItemAndRefresh end in
 * notifyDataSetChanged, so visible rows are rebound from the shared state.
 */
package com.bx.UeLauncher.calllog;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.UeLauncher.datetime.DateFormatter;
import com.example.uephone.launcher.R;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CallLogAdapter extends ArrayAdapter {
	//---------------------Fields----------------------
	private List records;
	/**
	 * Position of the row whose detail panel is open, or -1 when no row is open.
	 */
	private int selectedPosition = -1;

	CallLogFragment activity;
	Context context;

	private LayoutInflater inflater;
	private Map selectionMap = new HashMap();

	private Cursor cursor;
	/**
	 * A single Date reused for every row in getView; its time is overwritten before each format,
	 * so it holds no per-row state.
	 */
	private Date date;

	public CallLogAdapter(CallLogFragment activity, Context context, List records, Cursor cursor) {
		// No resource id or items are given to the superclass; rows come from records through the
		// overridden getCount and getView.
		super(context, 0);

		this.activity = activity;
		this.records = records;
		this.context = context;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.cursor = null;
		if (this.cursor != null) {
			this.cursor.getColumnIndex("number");
			this.cursor.getColumnIndex("name");
			this.cursor.getColumnIndex("type");
			int ciDate = this.cursor.getColumnIndex("date");
			int ciDuration = this.cursor.getColumnIndex("duration");
			int ciNew = this.cursor.getColumnIndex("new");
		}

		new SimpleDateFormat("M/d h:mma");
		this.date = new Date();
	}

	//---------------------item's selection----------------------
	final void toggleChecked(int position) {
		// A state of 2 becomes 1 and any other state becomes 2, so a row at 1 flips to 2 and back.
		// It does not refresh the list; callers that need rebinding use toggleItemAndRefresh.
		int mark = (((Integer) activity.selectionStates.get(position)) == 2) ? 1 : 0;
		activity.selectionStates.set(position, (mark==0) ? 2 : 1);
	}


	public final void clearSelection() {
		if (selectionMap.size() > 0) {
			selectionMap.clear();
		}
	}

	public final void toggleItemAndRefresh(int position) {
		toggleChecked(position);
		notifyDataSetChanged();
	}

	//--------------展开并隐藏item----------------------------
	public final void toggleDetailPanel(View targetView, int position) {
		// A second tap on the expanded row toggles its panel in place without rebinding, then
		// clears the selection. A tap on another row records it and rebinds, and getView opens
		// that row's panel. Example: with selectedPosition at -1, tapping row 3 sets it to 3;
		// tapping row 3 again hides the panel and resets it to -1.
		if (selectedPosition == position) {
			ViewHolder holder = (ViewHolder) targetView.getTag();
			if (holder.detailLayout.getVisibility() == View.VISIBLE) {
				holder.detailLayout.setVisibility(View.GONE);
			} else {
				final LinearLayout detailLayout = holder.detailLayout;
				// The slide-in layout animation is attached only when the panel is being shown
				// from GONE.
				if (detailLayout.getVisibility() == View.GONE) {
					LayoutAnimationController lac = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_bottom_to_top_slide);
					lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
					lac.setDelay(1);
					detailLayout.setLayoutAnimation(lac);
				}

				holder.detailLayout.setVisibility(View.VISIBLE);
			}
			selectedPosition = -1;
		} else {
			selectedPosition = position;
			notifyDataSetChanged();

		}
	}

	public final void clearExpandedPosition() {
		selectedPosition = -1;
	}

	public final boolean isDetailHidden(View v, int position) {
		// Reports hidden for every row except the selected one while its panel is visible.
		if (selectedPosition == position) {
			ViewHolder vholder = (ViewHolder) v.getTag();
			return vholder.detailLayout.getVisibility() != View.VISIBLE;
		}
		return true;
	}

	/**
	 * Sets every entry in selectionStates to 2 (marked) and rebinds; unmarkAll does the same with
	 * 1.
	 */
	public final void markAll() {
		for (int i = 0; i < activity.selectionStates.size(); i++) {
			activity.selectionStates.set(i, 2);
		}
		notifyDataSetChanged();
	}

	public final void unmarkAll() {
		for (int i = 0; i < activity.selectionStates.size(); i++) {
			activity.selectionStates.set(i, 1);
		}
		notifyDataSetChanged();
	}

	//---------------------ArrayAdapter's Override----------------------
	@Override
	public final int getCount() {
		// The count comes from records, not from the superclass's empty item list.
		return records.size();
	}

	@Override
	public final View getView(int position, View target, ViewGroup parent) {
		ViewHolder vholder = null;

		CallLogEntry recordInfo = (CallLogEntry) records.get(position);

		// A recycled row already carries its ViewHolder as a tag; only new rows are inflated and
		// have their views looked up.
		if (target == null) {
			vholder = new ViewHolder();
			target = inflater.inflate(R.layout.uephone_callog_list, null);

			vholder.nameView = (TextView) target.findViewById(R.id.uephone_calllog_list_name);
			vholder.photoView =(ImageView) target.findViewById(R.id.uephone_calllog_list_image);
			vholder.timeView = (TextView) target.findViewById(R.id.uephone_callog_list_time);
			vholder.numberView = (TextView) target.findViewById(R.id.uephone_callog_list_number);
			vholder.typeView = (TextView) target.findViewById(R.id.uephone_calllog_list_diarl);
			vholder.detailLayout = (LinearLayout) target.findViewById(R.id.uephone_calllog_list_hide_layout);
			vholder.checkBox = (CheckBox) target.findViewById(R.id.uephone_calllog_list_checkbox);

			target.setTag(vholder);
		} else {
			vholder = (ViewHolder) target.getTag();
		}

		vholder.nameView.setTextColor(Color.BLACK);

		String name = recordInfo.name;
		vholder.nameView.setText(name);

		if (DateFormat.is24HourFormat(context)) {
			new SimpleDateFormat("M/d H:mm");
		} else {
			new SimpleDateFormat("M/d h:amm");
		}

		// recordInfo.date must be a numeric millisecond timestamp, or parseLong throws
		// NumberFormatException.
		date.setTime(Long.parseLong(recordInfo.date));
		vholder.timeView.setText(DateFormatter.formatDate(date, false));

		// Type 1 is shown as incoming, type 2 as outgoing and every other value as missed, each in
		// its own colour. A non-numeric type makes parseInt throw NumberFormatException.
		int calltype = Integer.parseInt(recordInfo.type);
		if (calltype == 1) {
			vholder.typeView.setText(activity.getResources().getText(R.string.str_calllog_detail_incomingcall));
			vholder.typeView.setTextColor(Color.rgb(0x10, 0x90, 0xf2));
		} else if (calltype == 2) {
			vholder.typeView.setText(activity.getResources().getText(R.string.str_calllog_detail_outgoingcall));
			vholder.typeView.setTextColor(Color.rgb(0x4d, 0xbc, 0x16));
		} else {
			vholder.typeView.setText(activity.getResources().getText(R.string.str_calllog_detail_misscall));
			vholder.typeView.setTextColor(Color.rgb(0xff, 0x22, 0x27));
		}

		vholder.numberView.setText(recordInfo.number);

		// The delete bar's visibility serves as the edit-mode flag: GONE means normal mode.
		if (activity.deleteBar.getVisibility() == View.GONE) {
			if (selectedPosition == position) {
				// Listeners are attached on each bind because a recycled view may have held
				// another row's record.
				vholder.detailLayout.setVisibility(View.VISIBLE);
				((Button) vholder.detailLayout.findViewById(R.id.uephone_calllog_list_detail)).setOnClickListener(new DetailClickListener(this, recordInfo));
				((Button) vholder.detailLayout.findViewById(R.id.uephone_calllog_list_call)).setOnClickListener(new CallLogItemListener(activity));
				((Button) vholder.detailLayout.findViewById(R.id.uephone_calllog_list_sms)).setOnClickListener(new CallLogItemListener(activity));
			} else {
				vholder.detailLayout.setVisibility(View.GONE);
			}
			vholder.checkBox.setVisibility(View.GONE);
		} else {
			// Entering edit mode collapses any expanded row, so no row is open when edit mode
			// ends.
			selectedPosition = -1;
			vholder.detailLayout.setVisibility(View.GONE);
			vholder.checkBox.setVisibility(View.VISIBLE);

			int selected = (Integer) activity.selectionStates.get(position);

			// Only state 1 shows unchecked; any other value shows checked.
			if (selected == 1) {
				vholder.checkBox.setChecked(false);
			} else {
				vholder.checkBox.setChecked(true);
			}

			// A fresh listener on each bind ties the click to this row's current position.
			vholder.checkBox.setOnClickListener(new CheckBoxClickListener(this, position));
		}

		//显示通话记录联系人的图标
		String imageName = null;

		if(recordInfo.name == null){
			imageName = "contacts://iscontactnumber//NULL//" + recordInfo.number + ".png";
		}else{
			imageName = "contacts://iscontactnumber//" + recordInfo.name + "//" + recordInfo.number + ".png";
		}

		activity.imageLoader.displayImage(imageName,vholder.photoView,
				activity.displayOptions, (ImageLoadingListener) null);

		return target;
	}
}
