/*
 * Mark-all button in delete mode toggles between marking every row and clearing every mark. The
 * phonebook's allMarked flag records which way the next tap goes, and the button label shows the
 * action that tap will perform.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;

import com.example.uephone.launcher.R;

/**
 * 删除时的Mark 监听
 */

final class MarkAllListener implements View.OnClickListener {

	private uephone_phonebook phonebook;

	MarkAllListener(uephone_phonebook pPhonebook) {
		phonebook = pPhonebook;
	}

	@Override
	public final void onClick(View paramView) {
		if (phonebook.allMarked) {
			phonebook.allMarked = false;
			phonebook.optionButton.setText(phonebook.getResources()
					.getText(R.string.mark_all));
			phonebook.adapter.deselectAll();
		} else {
			phonebook.allMarked = true;
			phonebook.optionButton.setText(phonebook.getResources()
					.getText(R.string.abort_mark_all));
			phonebook.adapter.selectAll();
		}
	}
}
