/*
 * Dialog button on the contact editor that closes the dialog and starts the camera under request
 * code 1888, telling it to save the picture to tempcutphoto.jpg in external storage.
 */
package com.bx.UeLauncher.phonebook;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.device.AppUtils;

import java.io.File;

final class PhotoCaptureListener implements View.OnClickListener
{
  private uephone_phonebook_editorcontact activity = null;
  private final CustomDialog dialog;
  
  PhotoCaptureListener(uephone_phonebook_editorcontact paramuephone_phonebook_editorcontact, CustomDialog paramCustomDialog)
  {
	  activity = paramuephone_phonebook_editorcontact;
    dialog = paramCustomDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
	  dialog.dismiss();
    Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    File localFile = new File(Environment.getExternalStorageDirectory() + "/tempcutphoto.jpg");
    // Deleting any leftover file first means a file found at this path afterwards was written by
    // this capture.
    if (localFile.exists()) {
      localFile.delete();
    }
    // EXTRA_OUTPUT makes the camera write the full image to this file rather than return it in the
    // result.
    localIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/tempcutphoto.jpg")));
    // 1888 separates the camera result from the gallery pick, which uses 1889.
    this.activity.startActivityForResult(localIntent, 1888);
    AppUtils.fadeTransition(activity);
  }
}
