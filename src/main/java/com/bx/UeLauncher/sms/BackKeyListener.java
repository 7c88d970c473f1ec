/*
 * Dialog key listener for the inbox screen that puts the activity back into normal mode when Back
 * is pressed.
 */
package com.bx.UeLauncher.sms;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener
{
   BackKeyListener(uephone_smsinbox_main activity)
   {
     this.activity = activity;
   }

   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
   {
	 if (keyCode == KeyEvent.KEYCODE_BACK)
	   this.activity.showNormalMode();
	   // Returns false for every key, Back included, so the press is not consumed and the dialog's
	   // own key handling still runs.
	   return false;
   }
   
   private uephone_smsinbox_main activity;
}
