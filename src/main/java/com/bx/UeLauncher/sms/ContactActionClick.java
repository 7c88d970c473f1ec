/*
 * Handles the contact action chosen from a conversation's dialog. It looks up a contact name for
 * the conversation's number with any "+86" removed. If no contact matches, it opens the contact
 * editor with that number so a contact can be created; otherwise it opens the contact detail
 * screen.
 */
package com.bx.UeLauncher.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.phonebook.uephone_phonebook_contactdetail;
import com.bx.UeLauncher.phonebook.uephone_phonebook_editorcontact;
import com.bx.UeLauncher.query.Applicaiton.Utils;

final class ContactActionClick implements View.OnClickListener
{
    private final CustomDialog dialog;
    private uephone_sms_viewsms activity;

    ContactActionClick(uephone_sms_viewsms activity, CustomDialog dialog)
    {
    	this.activity = activity;
    	this.dialog = dialog;
    }

    public final void onClick(View paramView)
    {
    	this.dialog.dismiss();
    	Intent intent = new Intent();
    	// The lookup uses the number without its "+86" prefix, so "+86123" is looked up as "123";
    	// the extras below are given the same stripped form.
    	String contactname = Utils.getInstance().getPersonName(this.activity, this.activity.number.replace("+86", ""));
    	 if (contactname == null)
         {
           // Unknown number: open the editor to create a new contact
           intent.setClass(this.activity, uephone_phonebook_editorcontact.class);
           Bundle editorExtras = new Bundle();
           editorExtras.putString("number", this.activity.number.replace("+86", ""));
           intent.putExtras(editorExtras);
           this.activity.startActivity(intent);
           AppUtils.fadeTransition(this.activity);
         }
         else
         {
           intent.setClass(this.activity, uephone_phonebook_contactdetail.class);
           Bundle detailExtras = new Bundle();
           // The detail screen gets the activity's displayName field, not the name just looked up,
           // along with the activity's contactId.
           detailExtras.putString("contacname", this.activity.displayName);
           detailExtras.putString("contactnumber", this.activity.number.replace("+86", ""));
           detailExtras.putString("contactid", this.activity.contactId);
           intent.putExtras(detailExtras);
           this.activity.startActivity(intent);
           AppUtils.fadeTransition(this.activity);
         }
    	
    }
}
