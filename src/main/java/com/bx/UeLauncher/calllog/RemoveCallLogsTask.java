/*
 * Deletes the flagged call-log entries in the background while a progress dialog is shown.
 * onPreExecute opens the dialog on the UI thread, doInBackground deletes matching rows from the
 * system call log, and onPostExecute closes the dialog, leaves edit mode, drops the same rows from
 * the in-memory list and refreshes the list. The flags list and the entry list are parallel, with
 * the same index naming the same entry, and both are shared with the owning fragment.
 */
package com.bx.UeLauncher.calllog;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.os.AsyncTask;
import android.provider.CallLog;
import android.view.View;

import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.List;

final class RemoveCallLogsTask extends AsyncTask
{
  private ProgressDialog progressDialog = null;
  private CallLogFragment listOwner;
  /**
   * Parallel to callLogs: index i holds the flag for entry i, and the value 2 marks an entry for
   * removal.
   */
  private ArrayList removeFlags;
  private List callLogs;

  public RemoveCallLogsTask(CallLogFragment callLogFragment, ArrayList flags, List entries)
  {
    listOwner = callLogFragment;
    removeFlags = flags;
    callLogs = entries;
  }

  // Deletes every entry flagged with 2, walking backwards so indices stay valid.
  @Override
  protected final Object doInBackground(Object... params)
  {
    ContentResolver resolver = listOwner.context.getContentResolver();
    for (int i = -1 + removeFlags.size(); ; i--)
    {
      if (i < 0)
        return null;
      if (((Integer)removeFlags.get(i)).intValue() == 2)
      {
        String[] selectionArgs = new String[1];
        selectionArgs[0] = ((CallLogEntry)callLogs.get(i)).number;
        // The selection matches on number alone, so every call-log row with that number is
        // deleted, not only the flagged entry.
        resolver.delete(CallLog.Calls.CONTENT_URI, "number=?", selectionArgs);
      }
    }
  }

  @Override
  protected final void onCancelled()
  {
    super.onCancelled();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    // Created in onPreExecute, which runs before this method, so it is set here.
    this.progressDialog.dismiss();
    this.listOwner.deleteBar.setVisibility(View.GONE);
    this.listOwner.exitEditMode();
    // The rows leave the list here, on the UI thread, right before the list is told. Removing from
    // the end keeps the lower, still unvisited indices aligned with their flags.
    for (int i = -1 + removeFlags.size(); i >= 0; i--)
      if (((Integer)removeFlags.get(i)).intValue() == 2)
        callLogs.remove(i);
    if (this.listOwner.adapter != null)
      this.listOwner.adapter.notifyDataSetChanged();
    this.listOwner.loadCallLog(false);
    super.onPostExecute(result);
  }

  @Override
  protected final void onPreExecute()
  {
    // Shown with no title and cannot be closed by the user until the task finishes.
    this.progressDialog = ProgressDialog.show(this.listOwner.context, null, this.listOwner.getResources().getText(R.string.str_calllog_callloglist_remove_progress));
    this.progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_bg);
    super.onPreExecute();
  }
}
