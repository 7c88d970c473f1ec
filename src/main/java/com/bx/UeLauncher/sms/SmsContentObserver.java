/*
 * Content observer for a conversation screen: each change notice reloads the messages, moves the
 * selection to the last one and marks the thread as read.
 */
package com.bx.UeLauncher.sms;

import android.database.ContentObserver;
import android.os.Handler;

import com.bx.UeLauncher.query.SmsHelper;

final class SmsContentObserver extends ContentObserver
{
    public SmsContentObserver(uephone_sms_viewsms activity, Handler handler)
    {
        super(handler);
        this.activity = activity;
    }

    public final void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        System.out.println("+++++++++++++++++++++++++++++++++++++++");
        this.activity.loadSmsMessages();
        uephone_sms_viewsms.listView.requestFocusFromTouch();
        // Selects index size minus one, so 10 messages select position 9.
        uephone_sms_viewsms.listView.setSelection(-1 + this.activity.items.size());
          SmsHelper.getInstance();
          SmsHelper.markSmsAsRead(this.activity, this.activity.threadId);
      
    }
    
    private uephone_sms_viewsms activity;
}
