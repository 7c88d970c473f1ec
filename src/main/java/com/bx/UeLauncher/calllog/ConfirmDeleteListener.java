/*
 * Acts on the delete confirmation once the dialog is closed.
 */
package com.bx.UeLauncher.calllog;

import android.provider.CallLog;
import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class ConfirmDeleteListener implements  View.OnClickListener
{
	private final CustomDialog dialog;
	private CallLogFragment owner;
	ConfirmDeleteListener(
			 CallLogFragment callLogFragment, CustomDialog confrimDailog)
	{
	owner = callLogFragment;	
	dialog = confrimDailog;
	}
	public final void onClick(View view)
	{
		dialog.dismiss();
		// With everything selected, the whole call log is deleted through the provider with no
		// selection, edit mode ends and the list reloads in replace mode; otherwise the marks and
		// rows go to RemoveCallLogsTask.
		if (owner.allSelected)
		{
			owner.context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
			owner.deleteBar.setVisibility(View.GONE);
			owner.exitEditMode();
			owner.loadCallLog(false);
		} else
		{
			new RemoveCallLogsTask(owner, owner.selectionStates, owner.records).execute(new Void[0]);
		}
	}
}
