/*
 * Supplies call-log entries as Items for a phone search source identified by key 'l'. The
 * constructor is private, so the single instance is created lazily from the application context in
 * getInstance. buildItems reads the system call log newest first and emits one Item per distinct
 * number and cached-name pair, so repeated calls with the same party collapse into their most
 * recent entry. clearNewCalls is a separate static step that clears the new flag on missed calls
 * and dismisses this app's notifications.
 */
package com.bx.UeLauncher.query;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.query.Applicaiton.Item;
import com.bx.UeLauncher.query.Applicaiton.PhonesSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CallLogSource extends PhonesSource {
    public static final char KEY = 'l';

    @Override
    public final char getKey() {
        return KEY;
    }
    
    @Override
    public final String getName() {
        return "Call Log";
    }

    private CallLogSource(Context context) {
        super(context);
    }
    
    /**
     * Maps each CallLog.Calls type constant to a two-character direction marker for incoming,
     * outgoing and missed calls.
     */
    private static final Map callTypeSymbols = new HashMap();
    static {
        callTypeSymbols.put(CallLog.Calls.INCOMING_TYPE, "->");
        callTypeSymbols.put(CallLog.Calls.OUTGOING_TYPE, "<-");
        callTypeSymbols.put(CallLog.Calls.MISSED_TYPE,   "--");
    }
    
    private static CallLogSource instance;

    public static CallLogSource getInstance() {
        if (instance == null) {
            UeLauncherApplication.getInstance();
            UeLauncherApplication.getInstance();
            instance = new CallLogSource(UeLauncherApplication.appContext);
        }
        return instance;
    }
    
    /**
     * Only rows that are both missed and still flagged new are changed; for example a missed call
     * with NEW=1 becomes NEW=0, while an answered call or an already seen missed call is left as
     * it is.
     */
    public static void clearNewCalls(Context context) {
        StringBuilder where = new StringBuilder();
        where.append(CallLog.Calls.TYPE).append(" = '")
             .append(CallLog.Calls.MISSED_TYPE).append("'")
             .append(" AND ")
             .append(CallLog.Calls.NEW).append("=1");
        
        ContentValues values = new ContentValues(1);
        values.put(CallLog.Calls.NEW, "0");
        context.getContentResolver().update(CallLog.Calls.CONTENT_URI, values,
                                where.toString(), null);
        
        UeLauncherApplication.getInstance();
        NotificationManager nm = (NotificationManager) UeLauncherApplication
            .appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only a missed-call one.
        nm.cancelAll();
    }

    @Override 
    protected final List buildItems(){
    	Uri uri = CallLog.Calls.CONTENT_URI;
        String[] projection = {
            CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION 
        };

        // Sorting by date descending puts the newest call first, which is why the de-duplication
        // below keeps the latest entry for each party.
        final Cursor cursor = context.getContentResolver().query(
            uri, projection, null, null, "date desc");

        final List items = new ArrayList();
        try {
            // Column indexes are resolved once before the loop, not per row.
            int number_idx = cursor.getColumnIndex(CallLog.Calls.NUMBER);
            int name_idx = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int type_idx = cursor.getColumnIndex(CallLog.Calls.TYPE);
            int date_idx = cursor.getColumnIndex(CallLog.Calls.DATE);
            cursor.getColumnIndex(CallLog.Calls.DURATION);

            Date date = new Date();
            while (cursor.moveToNext()) {
                Item item = new Item();
                item.data = cursor.getString(number_idx);
                callTypeSymbols.get(cursor.getInt(type_idx));
                String name = cursor.getString(name_idx);
                date.setTime(cursor.getLong(date_idx));
            
                // The number is stored twice: as the generic data field and as the call-log number
                // that the de-duplication below compares.
                item.calllog_contact_number =  item.data;
            
                item.calllog_contact_name = name;
                // Each item points back at this source so a caller can tell which source produced
                // it.
                item.source = this;
            
                String contactName, contactNumber;
				Cursor curContacts = context.getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[] { ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID}, null, null,
						"display_name COLLATE LOCALIZED ASC");
			
				try {
					curContacts.moveToFirst();
					while (curContacts.moveToNext()) {
						contactNumber = curContacts.getString(1);
						contactName = curContacts.getString(0);
						contactNumber = contactNumber.replaceAll(" ", "");
					}
				} finally {
					curContacts.close();
				}
	            
                // Linear scan over the items already kept: a row is dropped when an earlier, newer
                // item has the same number and cached name. TextUtils.equals treats two nulls as
                // equal, so two unnamed calls from 555 merge, while 555 named Ann and 555 unnamed
                // stay as separate items.
                boolean alreadyListed = false;
                for (Iterator iterator = items.iterator(); iterator.hasNext();){
            		Item listed = (Item)iterator.next();
            		if(TextUtils.equals(listed.calllog_contact_number, item.calllog_contact_number) && TextUtils.equals(listed.calllog_contact_name, item.calllog_contact_name)){
            			items.get(items.indexOf(listed));
            			alreadyListed = true;
            			break;
            		}
                }
            
                if(!alreadyListed){
                	items.add(item);
                }
            }
        } finally {
            // The call-log cursor is closed even if reading a row throws.
            cursor.close();
        }
		return items;  
    }
}
