/*
 * Runs on the Looper of the thread that created the UpdateManager and turns messages from the
 * download and version-check threads into UI work. That work is updating the progress bar,
 * starting installation, and handling a finished version check. For a finished check, it reads the
 * status Integer and sets the manager's needUpdate flag. It then dismisses the checking dialog,
 * shows the confirmation dialog or a toast, and notifies the launcher activity.
 */
package com.bx.UeLauncher.update;

import android.os.Handler;
import android.os.Message;

import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.example.uephone.launcher.R;

final class UpdateHandler extends Handler {
    private UpdateManager manager;

    UpdateHandler(UpdateManager manager)
    {
       this.manager = manager;
    }

    public final void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      default: return;
      case UpdateConstants.UPDATE_PROGRESS_BAR:
    	  manager.progressBar.setProgress(manager.downloadProgress);
        break;
      case UpdateConstants.START_INSTALL_ACTIVITY:
    	  manager.installDownloadedApk();
          break;
      case UpdateConstants.MSG_CHECK_UPDATE_COMPLETE:
		  // obj carries the status as an Integer boxed by VersionCheckThread.
		  int status = ((Integer)(msg.obj)).intValue();
		  if (manager.isUpdateChecking())
		  {
			  if (status != UpdateConstants.NEED_UPDATE)
			  {
				  manager.checkNeedUpdate();
				  break;
			  }
			  else
			  {
				  manager.needUpdate = true;
				  System.out.println("UpdateManagerhandleMessagemNeedUpdateFlag = " + manager.needUpdate + "=========");
			  }
		  }
		  else
		  {
			  // checkForUpdate creates and shows this dialog before it starts the check thread.
			  manager.checkingDialog.dismiss();

			  if (status == UpdateConstants.NEED_UPDATE)
			  {
				  manager.needUpdate = true;
				  manager.showConfirmDialog();
			  }
			  else if (status == UpdateConstants.NETWORK_UNAVILABLE)
			  {
				  manager.needUpdate = false;
				  ToastHelper.showToast(manager.context.getResources().getString(R.string.str_setting_updatesoftware_network_error), true);
			  }
			  else
			  {
				  manager.needUpdate = false;
				  // Both branches show the same toast. The flag set here makes later
				  // checkForUpdate calls show only that toast instead of checking again.
				  if (manager.clickAgainShown)
				  {
					  ToastHelper.showToast(manager.context.getResources().getString(R.string.str_setting_updatesoftware_click_again),true);
					  
				  }
				  else
				  {
					  manager.clickAgainShown = true;
					  ToastHelper.showToast(manager.context.getResources().getString(R.string.str_setting_updatesoftware_click_again),true);
				  }
			  }
		  }
		  // Runs for every completion message, after needUpdate has been set.
		  manager.notifyMainActivity();
      }
    }
}
