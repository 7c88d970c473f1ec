/*
 * Dialog button on the family-name list screen that closes the dialog and leaves selection mode by
 * hiding the button bar and the option button.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

final class HideEditPanelClickListener implements View.OnClickListener
{
  private uephone_phonebook_familyname_list activity = null;
  private final CustomDialog dialog;
  
  HideEditPanelClickListener(uephone_phonebook_familyname_list paramuephone_phonebook_familyname_list, CustomDialog paramCustomDialog)
  {
	  activity = paramuephone_phonebook_familyname_list;
    dialog = paramCustomDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
	  dialog.dismiss();
	  activity.buttonBar.setVisibility(View.GONE);
	  activity.optionButton.setVisibility(View.GONE);
	  // The refresh makes getView hide each row's checkbox, now that the button bar is gone.
	  activity.adapter.notifyDataSetChanged();
  }
}
