package com.bx.UeLauncher.phonebook;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

/**
 * Sets the editor's photo to null, shows the editor's default bitmap instead, then closes the dialog.
 */
final class ClearPhotoListener implements View.OnClickListener
{
  private uephone_phonebook_editorcontact activity = null;
  private final CustomDialog dialog;
  
  ClearPhotoListener(uephone_phonebook_editorcontact paramuephone_phonebook_editorcontact, CustomDialog paramCustomDialog)
  {
	  this.activity = paramuephone_phonebook_editorcontact;
    this.dialog = paramCustomDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
	  activity.photo = null;
	  activity.photoImageView.setImageBitmap(activity.defaultPhoto);
    dialog.dismiss();
  }
}
