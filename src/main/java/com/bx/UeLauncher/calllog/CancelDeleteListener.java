/*
 * Closes the delete confirmation dialog without deleting: the delete bar is hidden, edit mode ends
 * and the list is redrawn.
 */
package com.bx.UeLauncher.calllog;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class CancelDeleteListener implements View.OnClickListener
{
	private final CustomDialog dialog;
	private CallLogFragment owner;
	CancelDeleteListener(CallLogFragment callLogFragment, CustomDialog confrimDailog)
	{
		owner = callLogFragment;
		dialog = confrimDailog;
	}
	@Override
	public void onClick(View arg0)
	{
		dialog.dismiss();
		owner.deleteBar.setVisibility(View.GONE);
		owner.exitEditMode();
		owner.adapter.notifyDataSetChanged();
		
	}


}
