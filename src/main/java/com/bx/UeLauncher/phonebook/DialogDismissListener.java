/*
 * Closes the given dialog on click; the activity argument is accepted but not kept.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class DialogDismissListener
implements View.OnClickListener
{
 private final CustomDialog dialog;

 DialogDismissListener(uephone_phonebook_contactdetail activity, CustomDialog dialog)
 {
   this.dialog = dialog;
 }

 @Override
 public final void onClick(View view) {
   this.dialog.dismiss();
 }
}
