/*
 * Scroll-state listener that drops the adapter's selection once the user starts dragging or
 * flinging, unless a shortcut index is set, and redraws the list on every state change, idle
 * included.
 */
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
			int scrollState) {
		// Outside single-choice mode, any scroll closes the open action row.
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			phonebook.adapter.setCheckable(false);
			break;

		case SCROLL_STATE_TOUCH_SCROLL:
			phonebook.adapter.setCheckable(false);
			if (uephone_phonebook.shortcutIndex == -1) {
				phonebook.adapter.clearSelection();
			}
			break;

		case SCROLL_STATE_FLING:
			phonebook.adapter.setCheckable(true);
			if (uephone_phonebook.shortcutIndex == -1) {
				phonebook.adapter.clearSelection();
			}
			break;
		}

		// The redraw runs for every state so getView hides the panel whose position was just
		// cleared.
		phonebook.adapter.notifyDataSetChanged();
	}
}
