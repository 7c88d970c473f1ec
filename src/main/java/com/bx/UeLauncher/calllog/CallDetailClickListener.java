/*
 * Reads the number and contact name held on CallDetailActivity and turns each button id into a
 * call, the SMS editor, the contact editor or contact detail screen, or the delete dialog; any
 * other id is ignored.
 */
package com.bx.UeLauncher.calllog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.phonebook.uephone_phonebook_contactdetail;
import com.bx.UeLauncher.phonebook.uephone_phonebook_editorcontact;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.sms.uephone_sms_editorsms;
import com.example.uephone.launcher.R;

/**
 * Handles the call, message, add-contact and delete buttons of the call detail screen. Every
 * branch that opens another screen then passes the activity to AppUtils.fadeTransition.
 */
final class CallDetailClickListener
  implements View.OnClickListener
{
  private CallDetailActivity activity;
  
  CallDetailClickListener(CallDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.calldetail_call:
      // Dials at once with ACTION_CALL rather than opening a dialer, using a tel URI built from
      // the number.
      activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", activity.number, null)));
      AppUtils.fadeTransition(activity);
      return;
    case R.id.calldetail_sms:
      // The app's own SMS editor receives the recipient as the data of an smsto: URI.
      Uri uri = Uri.parse(new StringBuilder("smsto:").append(activity.number).toString());
      Intent intent = new Intent(activity, uephone_sms_editorsms.class);
      intent.setData(uri);
      activity.startActivity(intent);
      AppUtils.fadeTransition(activity);
      return;
    case R.id.calldetail_addcontact:
    {
      Intent actintent = new Intent();
      // A number with no contact name (null or empty) opens the contact editor filled with the
      // number and waits for a result under request code 100; a named number opens the contact
      // detail screen with its name, number and the contact id looked up from the number.
      if (activity.personName==null || activity.personName.equals("")){
        actintent.setClass(activity, uephone_phonebook_editorcontact.class);
        Bundle bunld = new Bundle();
        bunld.putString("number", activity.number);
        actintent.putExtras(bunld);
        activity.startActivityForResult(actintent, 100);
      }else{
        actintent.setClass(activity, uephone_phonebook_contactdetail.class);
        Bundle bunld = new Bundle();
        bunld.putString("contacname", activity.personName);
        bunld.putString("contactnumber", activity.number);
        bunld.putString("contactid", Utils.getInstance().getPerSonContactId(activity,activity.number));
        actintent.putExtras(bunld);
        activity.startActivity(actintent);
      }
      AppUtils.fadeTransition(activity);
      return;
    }
    case R.id.calldetail_deletecalllog:
      // Deleting goes through the activity's confirmation dialog and starts no screen transition.
      CallDetailActivity.showDeleteDialog(activity);
      return;
    default:
      return;
    }
  }
}
