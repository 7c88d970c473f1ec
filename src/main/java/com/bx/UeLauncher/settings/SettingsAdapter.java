/*
 * Renders settings rows in one of two layouts and wires each to a listener. Rows with a summary
 * get a checkbox seeded from SettingsStore and a CheckChangeListener. All other rows get a
 * plain-text layout and an ItemClickListener. The update row also gets a badge, shown only while
 * UpdateManager.needUpdate is set. Both listeners reach the activity through the package-visible
 * activity field.
 */
package com.bx.UeLauncher.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.BadgeView;
import com.bx.UeLauncher.CustomControl.customcheckbox.bxcheckbox;
import com.bx.UeLauncher.device.SettingsStore;
import com.bx.UeLauncher.update.UpdateManager;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

public final class SettingsAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    private ArrayList items;
    /**
     * Listeners use this to start activities and services and to load resources.
     */
    SettingsActivity activity;
    public SettingsAdapter(SettingsActivity activity, Context context, ArrayList items) {
        // The resource id 0 is never inflated, because getView below does all inflation itself.
        super(context, 0, items);
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final SettingEntry item = (SettingEntry) this.items.get(position);

        ItemViewHolder holder = null;

        if (item.summary != null) {
            holder = new ItemViewHolder();
            // convertView is ignored and a fresh row is inflated on every call. The holder is
            // never stored on the view.
            convertView = this.inflater.inflate(R.layout.uephone_setting_perference_layout,
                    null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.titleView.setText(item.title);
            holder.summaryView = (TextView) convertView.findViewById(R.id.summary);
            holder.summaryView.setText(item.summary);
            holder.checkBox = (bxcheckbox) convertView.findViewById(R.id.checkbox);
            // The checked state is set before the listener is attached, so seeding the box never
            // fires a save.
            if (SettingsStore.getInstance().getBoolean2(item.key)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this,item));
        } else {

            convertView = this.inflater.inflate(R.layout.uephone_setting_itemtext,null);
            holder = new ItemViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.setting_itemtext);
            holder.titleView.setText(item.title);
            holder.titleView.setOnClickListener(new ItemClickListener(this,item));
        }

        if (item.action == SettingItem.UEFONE_UPDATE) {
            // Each call attaches a new badge to the freshly inflated title view. Its text is set
            // before visibility is decided.
            BadgeView badge = new BadgeView(activity, holder.titleView);
            badge.setText(activity.getResources().getString(R.string.str_setting_software_update_nofication_text));
            badge.setBadgePositionRightCenter(5);
            if (UpdateManager.needUpdate) {
                badge.setVisibility(View.VISIBLE);
                badge.show();

            } else {
                badge.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
