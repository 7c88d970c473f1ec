/*
 * Confirms the delete dialog. It closes the dialog, removes every call-log row for the activity's
 * number, broadcasts the new-call action so listening screens reload, and finishes the activity.
 */
package com.bx.UeLauncher.calllog;

import android.content.Intent;
import android.provider.CallLog;
import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

// 删除通话记录的响应事件监听
final class DeleteCallLogClickListener implements View.OnClickListener {
    private CallDetailActivity activity;
    private final CustomDialog dialog;

    DeleteCallLogClickListener(CallDetailActivity paramCallDetailActivity,
            CustomDialog dialog) {
        this.activity = paramCallDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View paramView) {
        // Dismissing before finish keeps the dialog's window from outliving the activity.
        dialog.dismiss();
        activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
                "number=?", new String[] { activity.number });
        Intent localIntent = new Intent();
        localIntent.setAction("com.bx.uelauncher.newcall");
        activity.sendBroadcast(localIntent);
        activity.finish();
    }
}
