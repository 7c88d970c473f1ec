/*
 * After each edit, deletes the last character unless it is a digit 0 to 9, then hands the text to
 * BaseTextWatcher; only the final character is checked.
 */
package com.bx.UeLauncher.sms;

import android.text.Editable;

import com.bx.UeLauncher.CustomControl.BaseTextWatcher;

final class DigitsInputWatcher extends BaseTextWatcher {
    /**
     * The activity argument is not stored.
     */
    DigitsInputWatcher(uephone_sms_addcontact_inputnumber activeMode) {
        super();
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            char temp = s.charAt(s.length() - 1);
            if ((temp >= '0' && temp <= '9')) {
                // 数字
            } else {
                if (s.length() > 0) {
                    s.delete(s.length() - 1, s.length());
                }
            }
        }
        super.afterTextChanged(s);
    }
}
