/*
 * Wraps contact-provider operations behind a lazily created single instance bound to the
 * application context. deleteContacts removes raw contacts whose contact id appears in a
 * comma-separated id list and returns the provider's deleted count, while deleteAllContacts
 * removes every raw contact. readSimContacts reads name and number pairs from the SIM card's
 * contact provider into ContactInfo objects.
 */
package com.bx.UeLauncher.query;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.phonebook.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public final class ContactsHelper {
	
	private Context context;
	private static ContactsHelper instance;
    private ContactsHelper(final Context context) {
        this.context = context;
    }
    public static ContactsHelper getInstance() {
        if (instance == null) {
            UeLauncherApplication.getInstance();
            UeLauncherApplication.getInstance();
            instance = new ContactsHelper(UeLauncherApplication.appContext);
        }
        return instance;
    }
    
    /**
     * The ids string is placed verbatim inside an IN clause, so "3,7" becomes contact_id in (3,7);
     * an empty string skips the delete and returns 0, and null throws because equals is called on
     * it.
     */
    public final int deleteContacts(final String ids){
        int count = 0;
        if (!ids.equals("")) {
            String where = String.format("contact_id in (%s)", ids);
            count = context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, where, null);
        }
        
        return count;
    }
    
    /**
     * 读取sim卡中联系人
     */
    public final List readSimContacts(int simType) {
    	List list = new ArrayList();
        ContactInfo contact = null;

        Intent intent = new Intent();
        intent.setData(Uri.parse("content://icc/adn"));

        Uri url = intent.getData();
        Cursor cursor = null;
        // Any exception during the query or while reading rows is printed and the contacts
        // gathered up to that point are returned, so a partial list is possible; a null cursor
        // yields an empty list.
        try {
            cursor = context.getContentResolver().query(url, null, null, null, null);
            if (cursor == null){
                return list;
            }
    	
    		while (cursor.moveToNext()) {
    		    contact = new ContactInfo();
    		    
    		    cursor.getColumnIndex("_id");
    		    int nameIndex = cursor.getColumnIndex("name");
    		    int numberIndex = cursor.getColumnIndex("number");
    		    contact.name = cursor.getString(nameIndex);
    		    contact.phoneNumber = cursor.getString(numberIndex);
                list.add(contact);
		    }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return list;
    }
    
    /*
     * Delete all contacts
     */
    public final void deleteAllContacts(){
        // With no selection, the delete covers every raw contact row.
        context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
    }
}
