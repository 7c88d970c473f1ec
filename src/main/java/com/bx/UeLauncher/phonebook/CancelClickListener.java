/*
 * Handles the contact editor's cancel button. When the editor was opened for a shortcut slot, it
 * reopens the SOS number screen for slot 5 or the shortcut number screen for any other slot.
 * Otherwise it sets a cancelled result. In both cases it closes the editor with a fade transition.
 */
package com.bx.UeLauncher.phonebook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.shortcut.uephone_shortcut_ueSetNumber;
import com.bx.UeLauncher.shortcut.uephone_sos_unSetNumber;

final class CancelClickListener
implements View.OnClickListener
{
 private uephone_phonebook_editorcontact editorActivity;

 CancelClickListener(uephone_phonebook_editorcontact editorActivity)
 {
   this.editorActivity = editorActivity;
 }

 @Override
 public final void onClick(View view)
 {
   Intent intent = null;
   // A value of -1 takes the plain path, where no screen is started and only an empty intent goes
   // with the result.
   if (this.editorActivity.shortcutIndex != -1) {
     if (this.editorActivity.shortcutIndex == 5)
     {
    	 intent = new Intent(this.editorActivity, uephone_sos_unSetNumber.class);
     }else{
    	 intent = new Intent(this.editorActivity, uephone_shortcut_ueSetNumber.class);
     }
     this.editorActivity.startActivity(intent);
   } else {
     intent = new Intent();
   }
 
   this.editorActivity.finish();
   if (this.editorActivity.shortcutIndex == -1) {
     this.editorActivity.setResult(Activity.RESULT_CANCELED, intent);
   }
   AppUtils.fadeTransition(this.editorActivity);
 }
}
