/*
 * Click handler for a dialog button on the editor screen that only closes the dialog; the editor
 * activity passed to the constructor is not kept.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class DismissDialogListener implements View.OnClickListener
{
  private final CustomDialog dialog;
  
  DismissDialogListener(uephone_phonebook_editorcontact paramuephone_phonebook_editorcontact, CustomDialog paramCustomDialog)
  {
    dialog = paramCustomDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
	  dialog.dismiss();
  }
}
