/*
 * Saves a checkbox row's new state as a boolean under the row's key in the shared SettingsStore.
 * For the screen-lock row it then starts LockScreenService and asks the list to redraw. No other
 * action gets extra handling.
 */
package com.bx.UeLauncher.settings;

import android.content.Intent;
import android.widget.CompoundButton;

import com.bx.UeLauncher.device.SettingsStore;
import com.bx.UeLauncher.lockscreen.LockScreenService;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    private SettingsAdapter adapter;
    private final SettingEntry item;

    /* package */CheckChangeListener(SettingsAdapter adapter, SettingEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The key is never null here: SettingsAdapter attaches this listener only to rows with a
        // summary, and in SettingsActivity those rows always get a key.
        SettingsStore.getInstance().saveBoolean(item.key, isChecked);
        if (item.action == SettingItem.UEFONE_SCREENLOCK) {
            // The service is started on both check and uncheck. It runs after the value has
            // already been saved.
            Intent intent = new Intent(adapter.activity, LockScreenService.class);
            adapter.activity.startService(intent);
            // notify ListView：
            adapter.notifyDataSetChanged();

        } else if (item.action == SettingItem.UEFONE_GALLERY) {
        }
    }
}
