/*
 * Builds the settings rows from parallel resource arrays and shows them through SettingsAdapter in
 * a bounce list. The row index i selects the title and action. Index i - 1 selects the hint and
 * store key, so only rows 1 to 4 get a summary and become checkbox rows. onResume redraws the rows
 * so checkboxes and the update badge reflect current state. onDestroy clears a static
 * UpdateManager flag.
 */
package com.bx.UeLauncher.settings;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.bx.UeLauncher.CustomControl.CustomBounceListView;
import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.update.UpdateManager;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

public class SettingsActivity extends BaseActivity {

    private CustomBounceListView listView;

    /**
     * Index i here lines up with SettingItem's order, from remove-ad at 0 to exit at 10.
     * Reordering either array breaks the action mapping.
     */
    private static final int[] titleIds = {R.string.str_setting_removead,
                R.string.str_setting_screenlock, R.string.str_setting_gallery,
                R.string.str_setting_audio, R.string.str_setting_virbra,
                R.string.str_setting_update, R.string.str_setting_wantosay,
                R.string.str_setting_themelist, R.string.str_setting_sos,
                R.string.str_setting_aboutuefone, R.string.str_setting_entry_exit};

    /**
     * Shifted by one against titleIds: hintIds[0] belongs to titleIds[1] (screen lock), and
     * hintIds[3] belongs to titleIds[4] (vibrate).
     */
    private static final int[] hintIds = {
                    R.string.str_setting_screenlock_hint, R.string.str_setting_gallery_hint,
                    R.string.str_setting_audio_hint, R.string.str_setting_virbra_hint
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.uephone_settings_layout);

        this.listView = (CustomBounceListView) this.findViewById(R.id.listview);
        this.listView.setAdapter(new SettingsAdapter(this, this, buildItems()));
    }

    private ArrayList buildItems() {

        ArrayList items = new ArrayList();

        for (int i = 0; i < titleIds.length; i++) {

            // screen lock, gallery, "want to say" and theme list are hidden
            if (i != 6 && i != 2 && i!= 1 && i != 7)
            {
                // Row 0 is skipped whenever checkAdStatus returns false.
                if (0 == i) {
                    Utils utils = Utils.getInstance();
                    // the remove-ad entry is only listed while ads are active
                    if (!utils.checkAdStatus())
                        continue;
                }
                final SettingEntry entry = new SettingEntry();
                entry.title = getResources().getString(titleIds[i]);

                // Example: i = 3 (audio) gives k = 2, the audio hint and key "audiodirl". i = 0
                // gives k = -1, and i = 5 gives k = 4, which is past hintIds. Both get a null
                // summary and a null key, so they render as plain-text rows.
                final int k = i - 1;
                // The leading spaces indent the hint text under the title.
                entry.summary =
                        k >= 0 && k < hintIds.length
                                ? "      " + getResources().getString(hintIds[k])
                                : null;

                entry.key = k == 0 ? "screenlocker" :
                        (k == 1 ? "screenlocker.bgsource" :
                         (k == 2 ? "audiodirl" :
                         (k == 3 ? "vibratefeedback" :
                          null)));

                // With rows 1, 2, 6 and 7 filtered out, the rows that can appear are 0 (while ads
                // are on), 3, 4, 5, 8, 9 and 10.
                entry.action = i == 0 ? SettingItem.UEFONE_REMOVEAD :
                        (i == 1 ? SettingItem.UEFONE_SCREENLOCK :
                        (i == 2 ? SettingItem.UEFONE_GALLERY :
                        (i == 3 ? SettingItem.UEFONE_AUDIO :
                        (i == 4 ? SettingItem.UEFONE_VIBRATE :
                        (i == 5 ? SettingItem.UEFONE_UPDATE :
                        (i == 6 ? SettingItem.UEFONE_WANT_TOSAY :
                        (i == 7 ? SettingItem.UEFONE_THEMELIST :
                        (i == 8 ? SettingItem.UEFONE_SOS :
                        (i == 9 ? SettingItem.UEFONE_ABOUT :
                        (i == 10 ? SettingItem.UEFONE_EXIT:
                         null))))))))));
                items.add(entry);
            }

        }
        return items;
    }

    @Override
    protected void onDestroy() {
        // clickAgainShown is static and outlives this activity, so it is cleared when the screen
        // is destroyed.
        UpdateManager.clickAgainShown = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // getView rereads SettingsStore and UpdateManager.needUpdate, so redrawing here picks up
        // changes made on screens opened from this list.
        if (listView.getAdapter() != null) {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
        super.onResume();

    }
}
