/*
 * Closes its dialog on click. The activity passed to the constructor is not stored.
 */
package com.bx.UeLauncher.settings;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class DismissClickListener implements View.OnClickListener {

    private final CustomDialog dialog;

    /* package */ DismissClickListener(SettingsActivity activity,
            CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
