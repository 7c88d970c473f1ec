/*
 * Reacts to the broadcasts CallDetailActivity registers for. The new-call action reloads the call
 * rows, and any other action scrolls the list back to position 0, which is the header.
 */
package com.bx.UeLauncher.calllog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CallDetailReceiver extends BroadcastReceiver {
    private CallDetailActivity activity;

    CallDetailReceiver(CallDetailActivity paramCallDetailActivity) {
        this.activity = paramCallDetailActivity;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent.getAction().equals("com.bx.uelauncher.newcall"))
            this.activity.refreshDetails();
        else {
            this.activity.listView.requestFocusFromTouch();
            this.activity.listView.setSelection(0);
        }
    }

}
