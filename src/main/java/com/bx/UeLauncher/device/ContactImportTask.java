/*
 * Imports SIM contacts into the phonebook in the background, as an AsyncTask. onPreExecute shows a
 * progress dialog. doInBackground reads the SIM contacts and creates entries for those not already
 * in uephone_phonebook.contacts. onPostExecute dismisses the dialog, sends message 5 to the
 * optional handler and shows a toast with a count. The contacts list is shared by the background
 * and post-execute steps, and it is pruned along the way, so the final count covers only the
 * entries actually created.
 */
package com.bx.UeLauncher.device;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Window;

import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.phonebook.ContactInfo;
import com.bx.UeLauncher.phonebook.uephone_phonebook;
import com.bx.UeLauncher.query.ContactsHelper;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class ContactImportTask extends AsyncTask
{
   private ProgressDialog progressDialog = null;
   private Context context;
   private Handler handler;
   private ArrayList contacts = new ArrayList();
   protected final Object doInBackground(Object[] params)
   {
       // The SIM results are appended to the field rather than assigned to it, because the same
       // list later drives the toast count.
       contacts.addAll(ContactsHelper.getInstance().readSimContacts(1));
       if (contacts.size() > 0)
       {
           Iterator iterator = contacts.iterator();
           for (;iterator.hasNext();)
           {
               ContactInfo contact = (ContactInfo)iterator.next();
               // only contacts not yet in the phonebook are created
               if (!uephone_phonebook.contacts.contains(contact)){
                   Utils util = Utils.getInstance();
                   util.createContactEntry(this.context, contact.name, contact.phoneNumber);
               } else {
                   // only the contacts created stay in the list, for the count shown at the end
                   iterator.remove();
               }
           }
       }
       return null;
   }
   
   public ContactImportTask(Context context,Handler handler){
	   super();
	   this.context = context;
	   this.handler = handler;
   }
   
   protected final void onCancelled()
   {
       super.onCancelled();
   }
   
   protected final void onPostExecute(Object result)
   {
       super.onPostExecute(result);
       // AsyncTask runs onPreExecute before doInBackground and onPostExecute, so progressDialog is
       // already set here.
       this.progressDialog.dismiss();
       if (this.handler != null)
       {
    	   // The handler is optional; without one the task only dismisses the dialog and shows the
    	   // toast.
    	   this.handler.sendEmptyMessage(5);
       }
    
       // The count covers the contacts created; those the phonebook already held were dropped.
       if (this.contacts.size() > 0)
       {
           ToastHelper.show("总共导入" + contacts.size() + "个联系人", true);
       } else {
           ToastHelper.show("没有联系人需要导入", true);
       }
   }
   
   protected final void onPreExecute()
   {
       super.onPreExecute();
       progressDialog = ProgressDialog.show(context, null, "正在导入...");
       Window window = progressDialog.getWindow();
       // This replaces the dialog's default window background with the app's popup_bg drawable.
       window.setBackgroundDrawableResource(R.drawable.popup_bg);
   }
}
