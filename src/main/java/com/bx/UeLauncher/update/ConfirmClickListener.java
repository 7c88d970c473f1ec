/*
 * Handles the confirm button of the update dialog: it closes the dialog, then either installs a
 * package that is already downloaded and valid or starts a download.
 */
package com.bx.UeLauncher.update;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class ConfirmClickListener implements View.OnClickListener {
    private final CustomDialog dialog;
    private UpdateManager manager;

    ConfirmClickListener(UpdateManager manager, CustomDialog dialog)
    {
       this.manager = manager;
       this.dialog = dialog;
    }

    public final void onClick(View view)
    {
      dialog.dismiss();

      // isUpdateChecking answers false, so the choice rests on hasValidDownloadedApk, which also
      // deletes a file that fails validation.
      if (!manager.isUpdateChecking() && !manager.hasValidDownloadedApk(manager.newVersionName))
      {
    	  manager.showDownloadDialog();
      }
      else
    	  manager.installDownloadedApk();
    }
}
