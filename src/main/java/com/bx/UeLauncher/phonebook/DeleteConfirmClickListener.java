/*
 * Confirm button of the delete dialog on the family-name list screen: it closes the dialog first,
 * then starts a DeleteContactsTask that deletes every row whose selection state is 2.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class DeleteConfirmClickListener implements View.OnClickListener
{
  private uephone_phonebook_familyname_list activity = null;
  private final CustomDialog dialog;
  
  DeleteConfirmClickListener(uephone_phonebook_familyname_list paramuephone_phonebook_familyname_list, CustomDialog paramCustomDialog)
  {
	  activity = paramuephone_phonebook_familyname_list;
    dialog = paramCustomDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
	  dialog.dismiss();
	  // The task reads its data from the activity, so execute gets an empty argument array.
	  new DeleteContactsTask(activity, activity.selectionStates, activity.names).execute(new Void[0]);
  }
}
