/*
 * On the back key, hides the fragment's delete bar, exits edit mode and refreshes the list, so
 * rows rebind without checkboxes.
 */
package com.bx.UeLauncher.calllog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键监听器
 *
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {
    private CallLogFragment activity;

    BackKeyListener(CallLogFragment activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.deleteBar.setVisibility(View.GONE);
            activity.exitEditMode();
            activity.adapter.notifyDataSetChanged();
        }
        // Returning false leaves the key unconsumed, so the dialog's own back handling still runs.
        return false;
    }
}
