/*
 * Stores quick-dial contact shortcuts in the shortcutinfo table of a SQLite database, one row per
 * contact id with a date string used for ordering. A lazily created singleton opens the writable
 * database and keeps it in a static field that every query method reads, so getInstance() must run
 * before the static getContactIds(). Writes that change rows can send the
 * com.bx.uelauncher.shrtcutchange broadcast so listeners can refresh. Readers return rows oldest
 * date first, and getShortcutContacts also prunes rows whose contact no longer resolves to a name.
 */
package com.bx.UeLauncher.shortcut;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.calllog.CallLogRecord;
import com.bx.UeLauncher.database.ShortcutDatabaseHelper;
import com.bx.UeLauncher.query.Applicaiton.Utils;

import java.util.ArrayList;

public class ShortcutManager {

    private static ShortcutManager instance;
    private static final String TAG = ShortcutManager.class.getSimpleName();
    private Context context;

    /**
     * Static, yet assigned only in the constructor; it stays null until the first getInstance()
     * call.
     */
    private static SQLiteDatabase database;

    ShortcutManager() {
        UeLauncherApplication.getInstance();
        UeLauncherApplication.getInstance();
        // Uses the application-wide context, so the manager holds no reference to any calling
        // activity.
        context = UeLauncherApplication.appContext;

        ShortcutDatabaseHelper helper = new ShortcutDatabaseHelper(3,context);
        database = helper.getWritableDatabase();
    }

    public static ShortcutManager getInstance() {
        if (instance == null)
            instance = new ShortcutManager();
        return instance;
    }

    /**
     * Returns contact id strings ordered by ascending date; if the query fails partway, the ids
     * read so far are returned instead of an exception.
     */
    public static ArrayList getContactIds(){
        ArrayList idList = new ArrayList();
        Cursor cursor = null;

        try {

            cursor = database.query("shortcutinfo", new String[] { "contactid" }, null, null, null, null, "date asc");
            final int contactIdIndex = cursor.getColumnIndex("contactid");
            while (cursor.moveToNext()) {
                String idString = cursor.getString(contactIdIndex);
                idList.add(idString);
            }
        } catch (Exception e){
            if(cursor != null) {
                cursor.close();
            }
        } finally {

            if(cursor != null) {
                cursor.close();
            }

        }
        return idList;
    }

    private void sendChangeBroadcast(){
        Intent intent = new Intent("com.bx.uelauncher.shrtcutchange");
        context.sendBroadcast(intent);
    }

    /**
     * Returns true and broadcasts only when at least one row matched; an unknown id returns false
     * without any broadcast.
     */
    public final boolean deleteShortcut(String id) {

        String where = "contactid = ?";
        int count = database.delete("shortcutinfo", where, new String[] { String.valueOf(id) });

        if (count > 0) {

            sendChangeBroadcast();
            return true;
        }
        return false;
    }

    /**
     * Inserts a row for id, or updates its date if one exists. Only the insert path broadcasts; a
     * successful update returns true without a broadcast. Any exception during the query or the
     * write yields false.
     */
    public final boolean saveShortcut(String id, String date) {
        String where = "contactid = ?";
        String[] whereArgs = new String[] { String.valueOf(id) };
        Cursor cursor = null;
        ContentValues values = new ContentValues();
        values.put("contactid", id);
        values.put("date", date);

        try {
            cursor = database.query("shortcutinfo", null, where, whereArgs, null, null, null);
            final int contactIdIndex = cursor.getColumnIndex("contactid");

            int count = 0;
            if (cursor.moveToNext()) {
                count = database.update("shortcutinfo", values, where, whereArgs);
            } else {
                // insert() returns -1 on failure, which leaves count at 0 and the method returning
                // false.
                long rowId = database.insert("shortcutinfo", null, values);
                if (rowId != -1) {
                    count = 1;
                }
                if (count > 0) {
                    sendChangeBroadcast();
                }
            }
            Log.v(TAG, "count:" + count);
            return (count > 0);
        } catch (Exception e){
            if(cursor != null) {
                cursor.close();
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Moves an existing shortcut from oldid to newid and stamps the new date. An empty or null
     * newid, or no row for oldid, returns false; a row is never inserted here. Broadcasts only
     * when a row changed.
     */
    public final boolean updateShortcut(String oldid, String newid, String date) {

        if (TextUtils.isEmpty(newid)) {
            return false;
        }
        String where = "contactid = ?";
        String[] whereArgs = new String[] { String.valueOf(oldid) };
        Cursor cursor = null;
        ContentValues values = new ContentValues();
        values.put("contactid", newid);
        values.put("date", date);

        boolean updated = false;
        try {
            cursor = database.query("shortcutinfo", null, where, whereArgs, null, null, null);
            final int contactIdIndex = cursor.getColumnIndex("contactid");

            int count = 0;
            if (cursor.moveToNext()){
                count = database.update("shortcutinfo", values, where, whereArgs);
            }
            Log.v(TAG,"updateShortcut count:" + count);
            if(count > 0){
                updated = true;
                sendChangeBroadcast();
                return true;
            } else {
                return false;
            }

        } catch (Exception e){
            if(cursor != null) {
                cursor.close();
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return updated;
    }

    /**
     * Builds CallLogRecords holding id and name for every stored shortcut, oldest date first. Ids
     * whose contact name lookup comes back empty are left out of the result and collected for
     * deletion.
     */
    public final ArrayList getShortcutContacts() {

        ArrayList<CallLogRecord> result = new ArrayList<CallLogRecord>();
        ArrayList invalidIds = new ArrayList();
        Cursor cursor = null;
        try {

            cursor = database.query("shortcutinfo", new String[]{"contactid"}, null, null, null, null, "date asc");
            final int contactIdIndex = cursor.getColumnIndex("contactid");

            while (cursor.moveToNext()) {
                final CallLogRecord record = new CallLogRecord();
                String currentid = cursor.getString(contactIdIndex);
                record.id = currentid;
                record.name = Utils.getInstance().getContactNameWithContactsID(context, currentid);
                if (TextUtils.isEmpty(record.name)) {
                    invalidIds.add(currentid);
                } else {
                    result.add(record);
                }
            }
        } catch (Exception e){
            if(cursor != null) {
                cursor.close();
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        // Clear invalid ids
        for (Object anInvalidIds : invalidIds) {
            // Runs after the cursor is closed, so deleting does not alter the rows being read; no
            // broadcast is sent for these removals.
            String where = "contactid = ?";
            int count = database.delete("shortcutinfo", where, new String[] { String.valueOf(anInvalidIds) });
            if(count > 0){

            }
        }
        return result;
    }

}
