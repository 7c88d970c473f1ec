package com.bx.UeLauncher.sms;

import android.content.Intent;

import com.bx.UeLauncher.CustomControl.KeyboardLayout;
import com.bx.UeLauncher.device.AppUtils;

/**
 * Watches the soft keyboard of the number-entry screen and reacts only to its closing.
 */
final class KeyboardStateListener implements
    com.bx.UeLauncher.CustomControl.IndexChangeListener
{
    private uephone_sms_addcontact_inputnumber activity;

    KeyboardStateListener(uephone_sms_addcontact_inputnumber inputNumber)
    {
        this.activity = inputNumber;
    }

    @Override
    public final void onIndexChanged(int index)
    {
        switch (index)
        {
            case KeyboardLayout.KEYBOARD_STATE_HIDE:
                // On closing, the number-entry screen is replaced by the send screen with no
                // extras, so no typed number or recipient list is carried over.
                Intent intent = new Intent(activity,uephone_sms_addcontact_and_send.class);
                activity.startActivity(intent);
                activity.finish();
                AppUtils.fadeTransition(activity);
                break;
        }
    }
}
