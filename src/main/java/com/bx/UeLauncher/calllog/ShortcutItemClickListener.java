/*
 * Handles taps on ShortcutGridAdapter cells. A record cell opens the contact detail screen, and
 * the last, empty cell opens the screen for choosing a shortcut number.
 */
package com.bx.UeLauncher.calllog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bx.UeLauncher.phonebook.uephone_phonebook_contactdetail;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.shortcut.uephone_shortcut_ueSetNumber;

// 快捷按钮格子的点击事件
final class ShortcutItemClickListener implements android.view.View.OnClickListener {
    /**
     * Fixed when getView creates the listener, and compared with the adapter's count at click
     * time.
     */
    private final int position;
    private ShortcutGridAdapter adapter;

    ShortcutItemClickListener(ShortcutGridAdapter paramShortcutGridAdapter,
            int paramInt) {
        this.adapter = paramShortcutGridAdapter;
        this.position = paramInt;
    }

    @Override
    public final void onClick(View paramView) {
        // Any cell but the last opens contact detail. The record's id is used as the contact ID
        // to look up the name and number.
        if (this.position + 1 != this.adapter.getCount()) {
            // The extras use the keys "contacname", "contactnumber" and "contactid". The name and
            // the number come from two separate Utils lookups.
            String str = ((CallLogRecord) this.adapter.items.get(position)).id;
            Intent localIntent = new Intent(this.adapter.context,
                    uephone_phonebook_contactdetail.class);
            Bundle localBundle = new Bundle();
            localBundle
                    .putString(
                            "contacname",
                            Utils.getInstance().getContactNameWithContactsID(
                                    this.adapter.context, str));
            localBundle.putString(
                    "contactnumber",
                    Utils.getInstance().getPhoneNumberWithContactsID(
                            this.adapter.context, str));
            localBundle.putString("contactid", str);
            // shortcutindex 1 is added as an int extra, and putExtras below adds the bundle's
            // values next to it.
            localIntent.putExtra("shortcutindex", 1);
            localIntent.putExtras(localBundle);
            this.adapter.fragment.startActivity(localIntent);
        } else {
            Intent localIntent = new Intent(this.adapter.context,
                    uephone_shortcut_ueSetNumber.class);
            // With CLEAR_TOP, if that screen is already in the task, the activities above it are
            // closed instead of a new copy being stacked on top.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle localBundle = new Bundle();
            localBundle.putInt("shortcutindex", 1);
            localIntent.putExtras(localBundle);
            this.adapter.fragment.startActivity(localIntent);
        }
    }
}
