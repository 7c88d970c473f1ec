/*
 * Handles taps on plain-text settings rows, one listener per row, by branching on the row's
 * action. Exit shows a confirmation dialog anchored to the bottom of the screen. About, SOS and
 * theme list open their screens with a fade transition. Update starts an update check, and "want
 * to say" shows a toast. Remove-ad opens its screen only while the "phonebook.disad" flag is set,
 * and shows a toast otherwise. Actions with no branch here, such as audio or vibrate, do nothing
 * on click. Those rows get a CheckChangeListener from SettingsAdapter instead.
 */
package com.bx.UeLauncher.settings;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.Sos.Uephone_SOS_Setting;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.device.SettingsStore;
import com.bx.UeLauncher.removeAD.uefone_removead;
import com.bx.UeLauncher.theme.ListAllTheme;
import com.bx.UeLauncher.update.UpdateManager;
import com.example.uephone.launcher.R;

final class ItemClickListener implements View.OnClickListener {

    private SettingsAdapter adapter;
    private final SettingEntry item;
    /* package */ ItemClickListener(SettingsAdapter adapter, SettingEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View arg0) {
        // The dialog is built afresh on every tap. Nothing keeps it after it is shown.
        if (item.action == SettingItem.UEFONE_EXIT) {
            SettingsActivity activity = adapter.activity;
            View confrimExitView = View.inflate(activity,
                    R.layout.uephone_confrim_dialog_layout, null);
            CustomDialog confrimExitDialog = new CustomDialog(activity);
            confrimExitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confrimExitDialog.setContentView(confrimExitView);
            final Window window = confrimExitDialog.getWindow();
            // Outside touches are ignored, so the ok and cancel buttons are the only ways to close
            // it.
            confrimExitDialog.setCanceledOnTouchOutside(false);

            window.getAttributes();
            // Full width with content height, together with bottom gravity below, makes the dialog
            // a sheet along the bottom edge.
            confrimExitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                  WindowManager.LayoutParams.WRAP_CONTENT);
            confrimExitDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popup_bg));
            window.setGravity(Gravity.BOTTOM);
            // The window animation comes from the optionmenuanimation style, and the background
            // from the popup_bg drawable.
            window.setWindowAnimations(R.style.optionmenuanimation);
            TextView confrimText = (TextView) confrimExitView.findViewById(R.id.uephone_confrim_dailog_confrimtext);
            confrimText.setText(activity.getResources().getString(R.string.str_setting_entry_exit_confirm_title));
            Button confrim = (Button) confrimExitView.findViewById(R.id.uephone_confrim_dialog_ok);
            // The ok button gets both the activity and the dialog. Cancel only dismisses the
            // dialog.
            confrim.setOnClickListener(new ConfirmClickListener(activity,confrimExitDialog));

            Button cancel = (Button) confrimExitView.findViewById(R.id.uephone_confrim_dialog_cancel);
            cancel.setOnClickListener(new DismissClickListener(activity, confrimExitDialog));
            confrimExitDialog.show();
        } else if (item.action == SettingItem.UEFONE_ABOUT) {
            Intent intent = new Intent(adapter.activity, uephone_About.class);
            adapter.activity.startActivity(intent);
            AppUtils.fadeTransition(adapter.activity);
        } else if (item.action == SettingItem.UEFONE_UPDATE) {
            final SettingsActivity activity = adapter.activity;
            // A new UpdateManager is created for every tap. The check itself runs in
            // checkForUpdate.
            UpdateManager manager = new UpdateManager(activity);
            manager.checkForUpdate();
        } else if (item.action == SettingItem.UEFONE_SOS) {
            Intent intent = new Intent(adapter.activity, Uephone_SOS_Setting.class);
            adapter.activity.startActivity(intent);
            AppUtils.fadeTransition(adapter.activity);
        } else if (item.action == SettingItem.UEFONE_WANT_TOSAY) {
            ToastHelper.showToast(adapter.activity.getResources().getString(R.string.str_setting_wantosay_toast), true);
        } else if (item.action == SettingItem.UEFONE_THEMELIST) {
            Intent intent = new Intent(adapter.activity, ListAllTheme.class);
            adapter.activity.startActivity(intent);
            AppUtils.fadeTransition(adapter.activity);
        } else if (item.action == SettingItem.UEFONE_REMOVEAD) {
            // A true flag opens the remove-ad screen. A false or unset flag leads to the toast
            // branch instead.
            if(SettingsStore.getInstance().getBoolean2("phonebook.disad")) {
                Intent intent = new Intent(adapter.activity, uefone_removead.class);
                adapter.activity.startActivity(intent);
                AppUtils.fadeTransition(adapter.activity);
            }
            else {
                ToastHelper.showToast(adapter.activity.getResources().getString(R.string.str_setting_removead_already_confrim), true);
            }
        }
    }
}
