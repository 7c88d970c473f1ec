/*
 * Closes the call-log delete confirmation without deleting anything. It keeps only the dialog, not
 * the activity it is given.
 */
package com.bx.UeLauncher.calllog;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class CancelDialogListener implements View.OnClickListener {
    private final CustomDialog dialog;

    CancelDialogListener(CallDetailActivity paramCallDetailActivity,
            CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View paramView) {
        dialog.dismiss();
    }
}
