/*
 * Backs the phonebook list, drawing each contact row one of two ways depending on whether the list
 * header is visible. With the header gone, rows are in browse mode: only the row at
 * selectedPosition shows an animated action panel wired to detail, call and SMS listeners. With
 * the header shown, each row shows a checkbox driven by selectStates, a parallel list where 1
 * means unchecked and 2 checked. The click listeners call back into toggleItem, selectItem,
 * toggleDetail and clearSelection, and avatars load through the shared ImageLoader.
 */
package com.bx.UeLauncher.phonebook;

import android.content.Context;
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

import com.example.uephone.launcher.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class PhonebookAdapter extends ArrayAdapter {

	/**
	 * Used by the row listeners to start activities and read resources.
	 */
	Context context;
	/**
	 * Picks which of the two checkbox views in the item layout a new row binds.
	 */
	private boolean selectMode;
	private View listHeader;
	/**
	 * Header button that CheckClickListener relabels in select mode.
	 */
	Button okButton;
	SelectionListener listener;
	/**
	 * Row whose action panel is open, or with a shortcut index set the single checked row; -1
	 * means none.
	 */
	private int selectedPosition = -1;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	/**
	 * One Integer per contact, 1 unchecked or 2 checked, supplied by setSelectStates; it must be
	 * set and match the contact count before header-mode rows are drawn.
	 */
	ArrayList selectStates;
	
	private int itemLayoutId = R.layout.uephone_phonebook_main_listitem;
	
	public PhonebookAdapter(Context context, int top_layout_id,
			List contacts, View listHeader, boolean selectMode,
			SelectionListener listener) {
		super(context, R.layout.uephone_phonebook_main_listitem, contacts);
		
		this.selectMode = false;
		this.selectedPosition = -1;
		this.imageLoader = ImageLoader.getInstance();
		this.itemLayoutId = R.layout.uephone_phonebook_main_listitem;
		
		this.listHeader = listHeader;
		this.context = context;
		this.selectMode = selectMode;
		this.listener = listener;
		// The header must contain this view, or okButton is null.
		okButton = (Button) listHeader
				.findViewById(R.id.uephone_calllog_delete_ok);
		
		// Both caches are emptied each time an adapter is built, so avatars load fresh; resume
		// lifts any earlier pause.
		this.imageLoader.clearMemoryCache();
		this.imageLoader.clearDiskCache();
		this.imageLoader.resume();
		// 初始化显示选项
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.small_header)
				.showImageForEmptyUri(R.drawable.small_header)
				.showImageOnFail(R.drawable.small_header)
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
				.build();// 构建完成
	}

	/**
	 * Attaches a bottom-to-top slide layout animation to the panel; callers do this just before
	 * making the panel visible.
	 */
	private void animateLayout(LinearLayout layout) {

		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(context,
						R.anim.layout_bottom_to_top_slide);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		// The delay is a fraction of the animation duration, so each child starts one full
		// duration after the previous one.
		controller.setDelay(1);
		layout.setLayoutAnimation(controller);
	}

	/**
	 * Flips one row between 1 and 2 without redrawing. With a shortcut index set it also unchecks
	 * the previously selected row and redraws; e.g. with row 3 selected, toggling row 5 sets row 5
	 * to 2, row 3 to 1 and selectedPosition to 5.
	 */
	final void toggleItem(int position) {
		int state = ((Integer) selectStates.get(position)).intValue();
		selectStates.set(position, state == 2 ? 1 : 2);
		if (uephone_phonebook.shortcutIndex != -1) {
			if (selectedPosition != position) {
				if (selectedPosition >= 0) {
					selectStates.set(selectedPosition, 1);
				}
				selectedPosition = position;
				notifyDataSetChanged();
			}
		}
	}

	public final ImageLoader getImageLoader() {
		return imageLoader;
	}
	
	/**
	 * Toggle plus an unconditional redraw, for callers that do not refresh the list themselves.
	 */
	public final void toggleItemAt(int n) {
		toggleItem(n);
		notifyDataSetChanged();
	}

	/**
	 * Same row: shows or hides its panel directly on the given view without a full redraw,
	 * animating only when opening. Other row: records it and redraws, letting getView open the new
	 * panel and close the old one.
	 */
	public final void toggleDetail(View view, int position) {
		if (this.selectedPosition == position) {
			PhonebookViewHolder viewHolder = (PhonebookViewHolder) view.getTag();
			if (viewHolder.layout.getVisibility() == View.VISIBLE) {
				viewHolder.layout.setVisibility(View.GONE);
			} else {
				animateLayout(viewHolder.layout);
				viewHolder.layout.setVisibility(View.VISIBLE);
			}
		} else {
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	/**
	 * The adapter keeps the caller's list as is, so later changes by either side are shared.
	 */
	public final void setSelectStates(ArrayList states) {
		selectStates = states;
	}

	public final void setCheckable(boolean checkable) {

	}

	public final ArrayList getSelectStates() {
		return selectStates;
	}

	/**
	 * False only when the row is already selected with its panel open, i.e. the next toggleDetail
	 * would close it.
	 */
	public final boolean canSelectItem(View view, int position) {
		if (this.selectedPosition == position) {
			PhonebookViewHolder viewHolder = (PhonebookViewHolder) view.getTag();
			if (viewHolder.layout.getVisibility() == View.VISIBLE) {
				return false;
			}
		}

		return true;
	}

	public final void clearSelectStates() {
		selectStates = null;
	}

	/**
	 * Single-choice selection used when a shortcut index is set. Tapping the selected row flips
	 * its checkbox in place; tapping another row unchecks the old one, checks the new one and
	 * redraws. Unlike toggleItem, a newly tapped row is always checked, never flipped.
	 */
	public final void selectItem(View view, int position) {

		if (this.selectedPosition == position) {
			PhonebookViewHolder holder = (PhonebookViewHolder) view.getTag();
			int state = ((Integer) selectStates.get(position)).intValue();
			if (state == 2) {
				holder.checkBox.setChecked(false);
				selectStates.set(position, 1);
			} else {
				holder.checkBox.setChecked(true);
				selectStates.set(position, 2);
			}

		} else {
			if (selectedPosition >= 0) {
				selectStates.set(selectedPosition, 1);
			}

			selectStates.set(position, 2);
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	/**
	 * Only resets the position; the panel closes when the list next redraws.
	 */
	public final void clearSelection() {
		this.selectedPosition = -1;
	}

	/**
	 * Sets every state to 2 and redraws; the loop follows selectStates' size, not the contact
	 * count.
	 */
	public final void selectAll() {
		for (int i = 0; i < selectStates.size(); i++) {
			selectStates.set(i, 2);
		}
		notifyDataSetChanged();
	}

	public final void deselectAll() {
		for (int i = 0; i < selectStates.size(); i++) {
			selectStates.set(i, 1);
		}
		notifyDataSetChanged();
	}

	/**
	 * Reuses convertView and its holder when given, so a view may carry another position's state
	 * and every visible property is set again here.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout layout;
		PhonebookViewHolder holder;
		ContactInfo contact = (ContactInfo) getItem(position);
		
		if (convertView == null) {
			
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View v = inflater.inflate(itemLayoutId, null);

			layout = (LinearLayout) v;
			holder = new PhonebookViewHolder(this);
			// The checkbox chosen here stays with the recycled view for its whole life.
			if (this.selectMode) {
				holder.checkBox = (CheckBox) v
						.findViewById(R.id.uephone_phonebook_main_listitem_checkbox_select);
			} else {
				holder.checkBox = (CheckBox) v
						.findViewById(R.id.uephone_phonebook_main_listitem_checkbox_delete);
			}

			holder.layout = (LinearLayout) v
					.findViewById(R.id.uephone_calllog_list_hide_layout);
			holder.image = (ImageView) v
					.findViewById(R.id.uephone_phonebook_main_listitem_image);
			v.setTag(holder);
		} else {
			layout = (LinearLayout) convertView;
			holder = (PhonebookViewHolder) layout.getTag();

		}
		
		TextView tvName = (TextView) layout.findViewById(R.id.name);
		tvName.setText(contact.name);
		
		// Header hidden means browse mode: checkboxes hidden, action panel only on the selected
		// row.
		if (this.listHeader.getVisibility() == View.GONE) {
		
			if (this.selectedPosition == position) {

				animateLayout(holder.layout);
				holder.layout.setVisibility(View.VISIBLE);

				// Listeners are created anew on each bind because a recycled row may now stand for
				// a different position.
				Button btnDetail = (Button) holder.layout
						.findViewById(R.id.uephone_calllog_list_detail);
				btnDetail
						.setOnClickListener(new DetailClickListener(this, position));

				Button btnCall = (Button) holder.layout
						.findViewById(R.id.uephone_calllog_list_call);
				btnCall.setOnClickListener(new CallClickListener(this, position));
				Button btnSms = (Button) holder.layout
						.findViewById(R.id.uephone_calllog_list_sms);
				btnSms.setOnClickListener(new SmsClickListener(this, position));
			} else {
				holder.layout.setVisibility(View.GONE);
			}

			holder.checkBox.setVisibility(View.GONE);

		} else {

			// In header mode the open panel is dropped unless a shortcut index is set, where
			// selectedPosition tracks the single checked row instead.
			if (uephone_phonebook.shortcutIndex == -1) {
				this.selectedPosition = -1;
			}
			holder.layout.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			// Any state other than 1 shows as checked.
			if (((Integer) selectStates.get(position)).intValue() == 1) {
				holder.checkBox.setChecked(false);
			} else {
				holder.checkBox.setChecked(true);
			}
			holder.checkBox.setOnClickListener(new CheckClickListener(this,
					position));

		}
		
		// The URI combines name and id, so a renamed contact gets a new URI and a new cache entry.
		String imgUrl = "contacts://iscontactid//" + contact.name + "//" + contact.contactId + ".png";
		this.imageLoader.displayImage(imgUrl, holder.image, this.displayOptions, null);

		return layout;
	}

}
