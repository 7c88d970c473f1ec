/*
 * Button listener that closes the dialog handed to its constructor and does nothing else.
 */
package com.bx.UeLauncher.sms;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class CancelDialogClick implements View.OnClickListener
{
    private final CustomDialog dialog;

    CancelDialogClick(uephone_sms_viewsms activity, CustomDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View paramView)
    {
    	this.dialog.dismiss();
    }
}
