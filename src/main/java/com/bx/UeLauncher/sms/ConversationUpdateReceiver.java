/*
 * Broadcast receiver that keeps an open conversation screen current. For the inbox-update action
 * it reloads the messages only when the broadcast's thread id list holds this screen's thread. It
 * then scrolls to the last message and marks the thread as read. Any other action refreshes the
 * contact side instead: title, contact id and photo, and a new adapter built from reloaded
 * messages.
 */
package com.bx.UeLauncher.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.query.SmsHelper;

import java.util.ArrayList;

final class ConversationUpdateReceiver extends BroadcastReceiver
{
  private uephone_sms_viewsms activity;

  ConversationUpdateReceiver(uephone_sms_viewsms activity)
  {
	  this.activity = activity;  
  }

  public final void onReceive(Context context, Intent intent)
  {
	  String action = intent.getAction();
	  System.out.println("uephone_sms_viewsms: smsviewreceiver:" + intent.getAction());
	  // equals is called on the action string, so a broadcast with no action throws here.
	  if (action.equals("com.bx.uelauncher.updatesmsinbox"))
	      {
	        intent.getStringExtra("smsnumber");
	        ArrayList<String> smsthreadidlist = intent.getStringArrayListExtra("threadidList");
	        // Only reload when the update concerns this conversation
	        if((smsthreadidlist!=null)&&(smsthreadidlist.contains(this.activity.threadId))){
	        	this.activity.loadSmsMessages();
	 	          uephone_sms_viewsms.listView.requestFocusFromTouch();
	 	          // Selects the last row: with 10 items the selection is position 9.
	 	          uephone_sms_viewsms.listView.setSelection(-1 + this.activity.items.size());
	 	          SmsHelper.getInstance();
	 	          SmsHelper.markSmsAsRead(this.activity, this.activity.threadId);
	 	      
	        }
	      }
	      else
	      {
	        // Branch for every action other than the inbox update; the name lookup strips "+86"
	        // from the number.
	        this.activity.displayName = Utils.getInstance().getPersonName(this.activity, this.activity.number.replace("+86", ""));
	        // With no match or an empty name, the title falls back to the raw number.
	        if ((this.activity.displayName == null) || (this.activity.displayName.equals("")))
	          this.activity.displayName = this.activity.number;
	        this.activity.titleView.setText(this.activity.displayName);
	        this.activity.contactId = Utils.getInstance().getPerSonContactId(this.activity, this.activity.number);
	        this.activity.loadContactPhoto(this.activity.contactId);
	        this.activity.loadSmsMessages();
	        // A new adapter is built because the contact id and photo passed to it may have
	        // changed.
	        this.activity.adapter = new MessageAdapter(this.activity, this.activity.items, this.activity.contactId, this.activity.photo);
	        uephone_sms_viewsms.listView.setAdapter(this.activity.adapter);
	        uephone_sms_viewsms.listView.requestFocusFromTouch();
	        uephone_sms_viewsms.listView.setSelection(this.activity.adapter.getCount());
	      }
	    }
}
