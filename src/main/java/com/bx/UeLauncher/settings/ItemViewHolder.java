/*
 * Caches the views of one row. summaryView and checkBox are filled only for checkbox rows.
 */
package com.bx.UeLauncher.settings;

import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.customcheckbox.bxcheckbox;

final class ItemViewHolder {

    public TextView summaryView;
    public TextView titleView;
    public bxcheckbox checkBox;
}
