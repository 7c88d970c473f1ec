/*
 * Only closes the CustomDialog it was built with. The fragment argument is not kept, so a click
 * changes nothing in CallLogDialFragment.
 */
package com.bx.UeLauncher.calllog;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

// 拨号的删除提示对话框的关闭监听
final class DialogDismissListener implements android.view.View.OnClickListener {
    private final CustomDialog dialog;

    DialogDismissListener(CallLogDialFragment fragment, CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
