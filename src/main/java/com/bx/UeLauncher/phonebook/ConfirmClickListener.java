/*
 * Saves the contact being edited, updating it when isUpdate is set and inserting it otherwise. It
 * acts only if that save returns true. For a shortcut slot it passes the typed name and number to
 * the SOS screen (slot 5) or to the shortcut number screen. With no slot (-1) it returns RESULT_OK
 * to the caller. Either way the editor then finishes with a fade transition.
 */
package com.bx.UeLauncher.phonebook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.shortcut.uephone_shortcut_ueSetNumber;
import com.bx.UeLauncher.shortcut.uephone_sos_unSetNumber;

final class ConfirmClickListener
implements View.OnClickListener
{
 private uephone_phonebook_editorcontact editorActivity;

 ConfirmClickListener(uephone_phonebook_editorcontact editorActivity)
 {
   this.editorActivity = editorActivity;
 }

 @Override
 public final void onClick(View view)
 {
   boolean needUpdate = false;

   if (this.editorActivity.isUpdate)
     needUpdate = this.editorActivity.updateContact();
   else {
     needUpdate = this.editorActivity.insertContact();
   }
   // A false save leaves the editor open, with nothing started or returned.
   if (needUpdate)
     if (this.editorActivity.shortcutIndex != -1) {
       Intent intent = null;
       if (this.editorActivity.shortcutIndex == 5)
       {
    	   intent = new Intent(this.editorActivity, uephone_sos_unSetNumber.class);
       }else{
    	   intent = new Intent(this.editorActivity, uephone_shortcut_ueSetNumber.class);
       }
       // The extras carry the text fields exactly as typed, so an empty field arrives as an empty
       // string.
       intent.putExtra("contactname", this.editorActivity.nameEditText.getText().toString());
       intent.putExtra("contactnumber", this.editorActivity.phoneEditText.getText().toString());
       this.editorActivity.startActivity(intent);
       this.editorActivity.finish();
       AppUtils.fadeTransition(this.editorActivity);
     } else {
       Intent intent = new Intent();
       this.editorActivity.setResult(Activity.RESULT_OK, intent);
       this.editorActivity.finish();
       AppUtils.fadeTransition(this.editorActivity);
     }
 }
}
