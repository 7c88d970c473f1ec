/*
 * Dialog button on the contact editor that closes the dialog and opens a picker over the external
 * storage images, with its result coming back to the editor under request code 1889.
 */
package com.bx.UeLauncher.phonebook;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.device.AppUtils;

final class GalleryPickListener implements View.OnClickListener
{
  private uephone_phonebook_editorcontact activity = null;
  private final CustomDialog dialog;
  
  GalleryPickListener(uephone_phonebook_editorcontact paramuephone_phonebook_editorcontact, CustomDialog paramCustomDialog)
  {
	  this.activity = paramuephone_phonebook_editorcontact;
    this.dialog = paramCustomDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
	  dialog.dismiss();
    Intent localIntent = new Intent(Intent.ACTION_PICK, null);
    localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    // This request code tells the gallery result apart from the camera capture, which uses 1888.
    activity.startActivityForResult(localIntent, 1889);
    AppUtils.fadeTransition(activity);
  }
}
