package com.bx.UeLauncher.CustomControl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.shortcut.ShortcutManager;

final class ShortcutHandler extends Handler
{
  private uephone_customShrotView shortcutView;

  ShortcutHandler(uephone_customShrotView view)
  {
    this.shortcutView = view;
  }

  @Override
  public final void handleMessage(Message message)
  {
    // Only what 0 is handled; all other messages are ignored. The view's contact id is the
    // contacts ID for the lookup and the argument to both deleteShortcut and setData.
    switch (message.what)
    {
    case 0:
    {
      String contactName = Utils.getInstance().getContactNameWithContactsID(this.shortcutView.getContext(), this.shortcutView.contactId);
      // no contact name any more: the shortcut is removed
      if (TextUtils.isEmpty(contactName))
        ShortcutManager.getInstance().deleteShortcut(this.shortcutView.contactId);
      else
        this.shortcutView.setData(this.shortcutView.contactId, contactName);
      break;
    }
    default:
      break;
    }
  }
}
