/*
 * Sends and manages SMS through the telephony provider and SmsManager, with a lazily created
 * single instance bound to the application context. sendSms can first record the message as an
 * outbox row in its conversation thread, then attaches sent and delivered broadcasts that carry
 * the row's URI, splits and sends the text, and announces the inbox change. markSmsAsRead and
 * deleteAllSms are static one-shot provider updates, and notifySmsUpdated repeats the inbox
 * broadcast without extras and signals the launcher activity's handler.
 */
package com.bx.UeLauncher.query;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsManager;

import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.UefoneLauncherActivity;
import com.bx.UeLauncher.query.Applicaiton.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public final class SmsHelper {
    private Context context;
    private static SmsHelper instance;
    private SmsHelper(final Context context) {
        this.context = context;
    }
    
    public static SmsHelper getInstance() {
        if (instance == null) {
            UeLauncherApplication.getInstance();
            instance = new SmsHelper(UeLauncherApplication.appContext);
        }
        return instance;
    }
    
    /**
     * Sets read=1 only on unread rows of the given thread, in both the SMS and MMS tables;
     * failures are printed and swallowed, so the caller gets no error signal.
     */
    public static void markSmsAsRead(Context context, String threadId) {
        try {
            Uri thread = Uri.parse("content://sms");                
            Uri mms = Uri.parse("content://mms");
            ContentValues values = new ContentValues();                  
            values.put("read", 1);                   
            context.getContentResolver().update(thread, values, "read = 0" + " and thread_id = ?", new String[] { threadId });      
            context.getContentResolver().update(mms, values, "read = 0" + " and thread_id = ?", new String[] { threadId });  
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /*
     * Delete all sms
     */
    public static boolean deleteAllSms(Context context){
        // Returns true when the delete completes without an exception, however many rows were
        // removed.
        try {
            Uri uri = Uri.parse("content://sms");
            context.getContentResolver().delete(uri, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public final long sendSms(String body, String number, boolean save){
    	
		System.out.println("SendSMS =========================");
		Uri uri = null;
		int id = 0;
		long thread_id =0;
		System.out.println("sendSmsMessage =========================");
		// When saving, the message is inserted as read and of outbox type, stamped with the
		// current time in milliseconds and filed under the thread for this number, which Utils
		// creates if none exists.
		if (save) {
		    Calendar cal = Calendar.getInstance();
            ContentValues values = new ContentValues();
            values.put("address", number);
            values.put("body", body);
            values.put("date", String.valueOf(cal.getTimeInMillis()));
            values.put("read", Integer.valueOf(1));
            values.put("type", Telephony.Sms.MESSAGE_TYPE_OUTBOX);
            if(thread_id == 0)
            {
                thread_id = Utils.getInstance().getOrCreateThreadId(context, number);
            }
            values.put("thread_id", Long.valueOf(thread_id));
            uri = context.getContentResolver().insert(Uri.parse("content://sms/"), values);
            
            // The new row's _id is read back and later used as the PendingIntent request code;
            // without saving it stays 0 and the URI stays null.
            Cursor cursor = context.getContentResolver().query(uri,  
                    new String[] { "_id" }, null, null, null);  
  
            if (cursor != null && cursor.moveToFirst()) {  
                id = cursor.getInt(0);  
            }  
            if (cursor != null) {
                cursor.close();
            }
		}

		// A distinct request code per saved message keeps each message's PendingIntents separate:
		// with the same code and action, FLAG_UPDATE_CURRENT would reuse one PendingIntent and
		// overwrite its message_uri extra. Unsaved sends carry an empty message_uri.
		PendingIntent sendPI =  PendingIntent.getBroadcast(context, id, new Intent(
				"com.bx.UeLauncher.sms.send.action")
				.putExtra("message_uri", uri == null ? "" : uri.toString()),
				PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent deliveryPI = PendingIntent.getBroadcast(
				context,
				id,
				new Intent(
						"com.bx.UeLauncher.sms.delivered.action")
						.putExtra("message_uri", uri == null ? "" : uri
								.toString()), PendingIntent.FLAG_UPDATE_CURRENT);
		
		
		ArrayList<PendingIntent> spis = new ArrayList<PendingIntent>();
		ArrayList<PendingIntent> dpis = new ArrayList<PendingIntent>();
		spis.add(sendPI);
		dpis.add(deliveryPI);
							
		SmsManager smsManager = SmsManager.getDefault();
		
		//拆分成多条短信发送出去
		ArrayList<String> msgs = smsManager.divideMessage((body));
		// Each intent list holds one sent and one delivery intent, and the destination number is
		// trimmed of surrounding whitespace before sending.
		smsManager.sendMultipartTextMessage(number.trim(), null, msgs, spis, dpis);
		
		// Only saved messages trigger the inbox broadcast, which carries the row id and thread id
		// so receivers can locate the new row.
		if(save)
		{
		    Intent newIntent = new Intent();
	        newIntent.putExtra("id",id);
	        newIntent.putExtra("threadid",thread_id);
	        
	        newIntent.setAction("com.bx.uelauncher.updatesmsinbox");
	        context.sendBroadcast(newIntent);
		}
		// Returns 0 when the message was not saved.
		return thread_id;
	}
	
	/**
	 * Broadcasts the same inbox-update action as sendSms but without id or thread extras, then, if
	 * a launcher activity instance exists, sends message 8 to its handler.
	 */
	public final void notifySmsUpdated(){
		String action = "com.bx.uelauncher.updatesmsinbox";
		if (action == null || action.equals("")) {
			return;
		}

		Intent intent = new Intent();
		intent.setAction(action);
		context.sendBroadcast(intent);		
		
		UefoneLauncherActivity currentActivity = UefoneLauncherActivity.getInstance();
        if (currentActivity != null) {
            currentActivity.handler.sendEmptyMessage(8);
        }
	}	
}
