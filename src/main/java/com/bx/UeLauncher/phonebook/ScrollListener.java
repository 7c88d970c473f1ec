package com.bx.UeLauncher.phonebook;

import android.widget.AbsListView;

/**
 * 列表滚动监听
 */

final class ScrollListener implements AbsListView.OnScrollListener {
	
	private uephone_phonebook phonebook;

	ScrollListener(uephone_phonebook pPhonebook) {
		phonebook = pPhonebook;
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		// These are the AbsListView scroll states: 0 idle, 1 touch scroll, 2 fling. Outside
		// single-choice mode, any scroll closes the open action row.
		switch (paramInt) {
		case 0:
			phonebook.adapter.setCheckable(false);
			break;

		case 1:
			phonebook.adapter.setCheckable(false);
			if (uephone_phonebook.shortcutIndex == -1) {
				phonebook.adapter.clearSelection();
			}
			break;

		case 2:
			phonebook.adapter.setCheckable(true);
			if (uephone_phonebook.shortcutIndex == -1) {
				phonebook.adapter.clearSelection();
			}
			break;
		}

		// The list is redrawn on every state change, including the return to idle.
		phonebook.adapter.notifyDataSetChanged();
	}
}
