/*
 * Dialog key handler for the family-name list screen: on the back key it hides the button bar and
 * the option button, then redraws the list so the rows drop their checkboxes.
 */
package com.bx.UeLauncher.phonebook;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements DialogInterface.OnKeyListener
{
  private uephone_phonebook_familyname_list activity = null;
  
  BackKeyListener(uephone_phonebook_familyname_list paramuephone_phonebook_familyname_list)
  {
	  this.activity = paramuephone_phonebook_familyname_list;
  }
  
  @Override
  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == KeyEvent.KEYCODE_BACK) {
    	  activity.buttonBar.setVisibility(View.GONE);
    	  activity.optionButton.setVisibility(View.GONE);
    	  // getView reads the button bar's visibility on every bind, so this refresh is what hides
    	  // each row's checkbox.
    	  activity.adapter.notifyDataSetChanged();
    }
    // Returning false leaves the key unconsumed, so the dialog still handles back in its normal
    // way.
    return false;
  }
}
