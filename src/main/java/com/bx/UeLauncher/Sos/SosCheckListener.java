/*
 * Each toggle of a settings row's checkbox is saved at once under that row's key in the settings
 * store, so the stored value always follows the box.
 */
package com.bx.UeLauncher.Sos;

import android.widget.CompoundButton;

import com.bx.UeLauncher.device.SettingsStore;

final class SosCheckListener implements
        CompoundButton.OnCheckedChangeListener {
    SosCheckListener(SosItemAdapter adapter, SosItem item) {
        this.item = item;
    }

    private final SosItem item;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
	SettingsStore.getInstance().saveBoolean(item.key, checked);
    }
}
