package com.bx.UeLauncher.sms;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class DeleteThreadClick implements View.OnClickListener
{
    private final CustomDialog dialog;
    private uephone_sms_viewsms activity;

    DeleteThreadClick(uephone_sms_viewsms activity, CustomDialog dialog)
    {
    	this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View paramView)
    {
    	this.dialog.dismiss();
    	// Clears any earlier message selection, so the delete dialog removes the whole thread.
    	activity.pendingPosition = -1;
    	activity.showDeleteConfirmDialog();
    }
}
