/*
 * Closes the dialog and then calls placeCall(false) on CallLogDialFragment. It is the counterpart
 * of the listener that passes true.
 */
package com.bx.UeLauncher.calllog;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

// 拨号删除提示事件的监听
final class DialogNoListener implements android.view.View.OnClickListener {
    private CallLogDialFragment fragment;
    private final CustomDialog dialog;

    DialogNoListener(CallLogDialFragment paramCallLogDialFragment,
            CustomDialog dialog) {
        // The fragment is kept so placeCall can run on it once the dialog is closed.
        this.fragment = paramCallLogDialFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View paramView) {
        // Same as the yes listener but calls on the second SIM.
        this.dialog.dismiss();
        this.fragment.placeCall(false);
    }
}
