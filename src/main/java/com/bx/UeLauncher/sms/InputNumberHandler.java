/*
 * On message code 3, this Handler shows contactsCountView of its
 * uephone_sms_addcontact_inputnumber activity and ignores every other code. It runs on the looper
 * of the thread that created it.
 */
package com.bx.UeLauncher.sms;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class InputNumberHandler extends Handler {

    InputNumberHandler(uephone_sms_addcontact_inputnumber activity) {
        this.activity = activity;
    }

    private uephone_sms_addcontact_inputnumber activity;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                activity.contactsCountView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
