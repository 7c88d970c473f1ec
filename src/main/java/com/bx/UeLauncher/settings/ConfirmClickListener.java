package com.bx.UeLauncher.settings;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.UefoneLauncherActivity;

/**
 * OK on the exit confirm: closes the dialog, the launcher and this settings screen.
 */
final class ConfirmClickListener implements View.OnClickListener {

    private final SettingsActivity activity;
    private final CustomDialog dialog;

    /* package */ ConfirmClickListener(SettingsActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        UefoneLauncherActivity.finishLauncher();
        activity.finish();
    }
}
