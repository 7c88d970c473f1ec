package com.bx.UeLauncher.sms;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class ConfirmActionClick implements View.OnClickListener
{
    private final CustomDialog dialog;
    private uephone_sms_viewsms activity;

    ConfirmActionClick(uephone_sms_viewsms activity, CustomDialog dialog)
    {
    	this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View paramView)
    {
    	this.dialog.dismiss();
    	// Moves on to the delete dialog without touching pendingPosition, so the earlier selection
    	// is used.
    	activity.showDeleteDialog();
    }
}
