/*
 * Handler tied to the looper of the thread that creates it; on message code 5 it reloads the
 * phonebook's contacts and redraws the adapter, and ignores any other code.
 */
package com.bx.UeLauncher.phonebook;

import android.os.Handler;
import android.os.Message;

/**
 * 更新联系人列表Handler
 */
final class UpdateHandler extends Handler {
	
	private uephone_phonebook phonebook;
	
    UpdateHandler(uephone_phonebook phonebook2) {
        super();
        phonebook = phonebook2;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 5:
            // Reload before notifying so the adapter redraws from the refreshed contacts.
            phonebook.refreshContacts();
            phonebook.adapter.notifyDataSetChanged();
            break;
          
        }
    }
}
