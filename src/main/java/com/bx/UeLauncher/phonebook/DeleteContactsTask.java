/*
 * Background task that deletes the contacts checked on the family-name list screen. onPreExecute
 * shows a progress dialog. doInBackground joins the checked ids into one comma-separated string
 * for ContactsHelper.deleteContacts, then drops those rows from the activity's names, contactIds
 * and numbers lists. onPostExecute closes the dialog, then either finishes the activity when no
 * contacts remain or leaves selection mode and rebuilds the adapter.
 */
package com.bx.UeLauncher.phonebook;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.bx.UeLauncher.query.ContactsHelper;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

final class DeleteContactsTask extends AsyncTask
{
	private uephone_phonebook_familyname_list activity = null;
  private ProgressDialog progressDialog = null;
  
  public DeleteContactsTask(uephone_phonebook_familyname_list paramuephone_phonebook_familyname_list,ArrayList selectionStates,ArrayList names)
  {
	  activity = paramuephone_phonebook_familyname_list;
  }
  
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
	  StringBuilder localStringBuilder = new StringBuilder();
    // The walk runs from the last row down, so ids come out in reverse order; for example, checked
    // rows 0 and 2 give the id of row 2, a comma, then the id of row 0.
    for (int i = activity.selectionStates.size(); i > 0; i--) {
      if (((Integer)activity.selectionStates.get(i - 1)).intValue() == 2) {
        if (localStringBuilder.toString().length() == 0) {
          localStringBuilder.append((String)activity.contactIds.get(i - 1));
        } else {
          localStringBuilder.append(",").append((String)activity.contactIds.get(i - 1));
        }
      }
    }
    ContactsHelper.getInstance().deleteContacts(localStringBuilder.toString());
    // Removing from the end keeps the indices of rows not yet visited valid; selectionStates
    // itself is not shortened here.
    for (int j = activity.selectionStates.size(); j > 0; j--) {
      if (((Integer)activity.selectionStates.get(j - 1)).intValue() == 2)
      {
        activity.names.remove(j - 1);
        activity.contactIds.remove(j - 1);
        activity.numbers.remove(j - 1);
      }
    }
    return null;
  }
  
  @Override
  protected final void onCancelled()
  {
    super.onCancelled();
  }
  
  @Override
  protected final void onPostExecute(Object paramObject)
  {
    // progressDialog is set in onPreExecute, which runs before this method.
    this.progressDialog.dismiss();
    if (activity.contactIds.size() == 0) {
      activity.finish();
    } else {
      activity.buttonBar.setVisibility(View.GONE);
      activity.optionButton.setVisibility(View.GONE);
      activity.rebuildAdapter();
      activity.adapter.notifyDataSetChanged();
    }
    super.onPostExecute(paramObject);
  }
  
  @Override
  protected final void onPreExecute()
  {
    this.progressDialog = ProgressDialog.show(activity, null, activity.getResources().getText(R.string.contacts_delete));
    this.progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.uephone_commom_corners_rect_bg);
    super.onPreExecute();
  }
}
