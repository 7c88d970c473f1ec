/*
 * Rebuilds ShortcutFragment's grid by calling refreshShortcuts on every broadcast it receives,
 * whatever the action.
 */
package com.bx.UeLauncher.calllog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ShortcutRefreshReceiver extends BroadcastReceiver {

    private ShortcutFragment fragment;

    ShortcutRefreshReceiver(
            ShortcutFragment shortcutFragment) {
        this.fragment = shortcutFragment;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        this.fragment.refreshShortcuts();
    }

}
