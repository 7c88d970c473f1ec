/*
 * Handles taps on phonebook rows, branching on whether the delete button bar is visible. With the
 * bar hidden, a tap opens the contact detail screen directly below API level 14, or else expands
 * or collapses the row's inline action panel. With the bar shown, a tap moves the single selection
 * when a shortcut index is set or toggles the row's mark otherwise, and in select mode relabels
 * the OK button by whether anything is selected.
 */
package com.bx.UeLauncher.phonebook;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.example.uephone.launcher.R;

/**
 * 列表点击监听
 * 
 * 
 */

final class ItemClickListener implements AdapterView.OnItemClickListener {

	private uephone_phonebook phonebook;

	ItemClickListener(uephone_phonebook pPhonebook) {
		phonebook = pPhonebook;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int position, long paramLong) {

		// Below API 14 the inline action panel is not used; a tap goes straight to the detail
		// screen.
		if (Build.VERSION.SDK_INT < 14) {
			if (phonebook.deleteButtonBar.getVisibility() == View.GONE) {
				uephone_phonebook.openContactDetail(phonebook,
						(ContactInfo) uephone_phonebook.contacts.get(position));
			} else {
				if (uephone_phonebook.shortcutIndex != -1) {
					phonebook.adapter.selectItem(paramView, position);
				} else {
					// A manual toggle breaks the mark-all state, so the option button returns to
					// its mark-all label.
					if (phonebook.allMarked) {
						phonebook.allMarked = false;
						phonebook.optionButton.setText(phonebook.getResources()
								.getText(R.string.mark_all));
					}
					phonebook.adapter.toggleItemAt(position);
				}
				
				if(phonebook.selectMode) {
					if (phonebook.hasSelection()) {
						phonebook.deleteOkButton.setText(phonebook
								.getResources().getString(R.string.ok));
					} else {
						phonebook.deleteOkButton
								.setText(phonebook
										.getResources()
										.getString(
												R.string.str_phonebook_main_familyname));
					}
				}
				

			}
		} else {
			
			if (phonebook.deleteButtonBar.getVisibility() == View.GONE) {
				// True means the row is about to open, so only then does the list scroll it into
				// view with a bounce, offset by one item height.
				if (phonebook.adapter.canSelectItem(paramView, position)) {
					phonebook.adapter.toggleDetail(paramView, position);
					phonebook.listView.scrollToItemWithBounce(
							(int) (-phonebook
									.getResources()
									.getDimension(
											R.dimen.mainmenu_common_application_listitem_heigh)),
							position, true, false);
				} else {
					phonebook.adapter.toggleDetail(paramView, position);
				}

			} else {
				// With a shortcut index set, selection is single-choice: selectItem unchecks the
				// previously selected row.
				if (uephone_phonebook.shortcutIndex != -1) {
					phonebook.adapter.selectItem(paramView, position);
				} else {
					if (phonebook.allMarked) {
						phonebook.allMarked = false;
						phonebook.optionButton.setText(phonebook.getResources()
								.getText(R.string.mark_all));
					}
					phonebook.adapter.toggleItemAt(position);
				}
				
				if(phonebook.selectMode) {
					if (phonebook.hasSelection()) {
						phonebook.deleteOkButton.setText(phonebook
								.getResources().getString(R.string.ok));
					} else {
						phonebook.deleteOkButton
								.setText(phonebook
										.getResources()
										.getString(
												R.string.str_phonebook_main_familyname));
					}
				}
			}
		}
	}
}
