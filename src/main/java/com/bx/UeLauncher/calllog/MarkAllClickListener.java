/*
 * Toggles between marking and unmarking every row. The fragment's allSelected flag picks the
 * direction, the option button label switches to the opposite action, and the adapter updates
 * selectionStates and rebinds.
 */
package com.bx.UeLauncher.calllog;

import android.view.View;

import com.example.uephone.launcher.R;

/**
 * 标记所有点击监听器
 *
 */
final class MarkAllClickListener implements View.OnClickListener {
    private CallLogFragment activity;

    MarkAllClickListener(CallLogFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.allSelected) {
            activity.allSelected = false;
            activity.optionButton
                    .setText(activity.getResources().getText(R.string.mark_all));
            activity.adapter.unmarkAll();
        } else {
            activity.allSelected = true;
            activity.optionButton.setText(
                    activity.getResources().getText(R.string.abort_mark_all));
            activity.adapter.markAll();
        }
    }
}
