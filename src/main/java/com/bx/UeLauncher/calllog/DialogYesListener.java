package com.bx.UeLauncher.calllog;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

// 拨号删除提示事件的监听
final class DialogYesListener implements android.view.View.OnClickListener {
    private CallLogDialFragment fragment;
    private final CustomDialog dialog;

    DialogYesListener(CallLogDialFragment paramCallLogDialFragment,
            CustomDialog dialog) {
        this.fragment = paramCallLogDialFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View paramView) {
        // Dismisses first, then calls on the first SIM, so the call starts with the chooser closed.
        this.dialog.dismiss();
        this.fragment.placeCall(true);
    }
}
