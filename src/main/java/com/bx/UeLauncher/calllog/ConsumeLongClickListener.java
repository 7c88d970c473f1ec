/*
 * Swallows long presses by returning true, so a long press on its view triggers nothing else.
 */
package com.bx.UeLauncher.calllog;

import android.view.View;

final class ConsumeLongClickListener implements View.OnLongClickListener {
    ConsumeLongClickListener(CallLogDialFragment paramCallLogDialFragment) {
    }
    @Override
	public final boolean onLongClick(View paramView) {
        return true;
    }
}
