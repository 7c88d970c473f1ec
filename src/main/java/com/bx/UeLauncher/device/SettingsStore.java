/*
 * A lazy singleton over the application context that reads and writes launcher settings in the
 * private SharedPreferences file uefone.launcher.setting. Writes ignore null or empty keys and
 * commit synchronously. Reads fall back to per-key defaults: an unset boolean reads as true except
 * screenlocker.bgsource, and an unset string reads as null except homecityname and save.theme.
 */
package com.bx.UeLauncher.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.bx.UeLauncher.UeLauncherApplication;

public final class SettingsStore
{
	private static SettingsStore instance;
	private Context context;

	private SettingsStore(Context application)
	{
		this.context = application;
	}
	
	/**
	 * This method is not synchronized. The store keeps whatever UeLauncherApplication.appContext
	 * holds on the first call and uses it for all later calls.
	 */
	public static SettingsStore getInstance(){
		if (instance==null) {
            UeLauncherApplication.getInstance();
			instance = new SettingsStore(UeLauncherApplication.appContext);
		} 			
		return instance;
	}
	
   public final void saveString(String column,String value)
   {
       if ((column != null)&&(!column.equals(""))) {    	   
	       SharedPreferences prefs = context.getSharedPreferences("uefone.launcher.setting",
	                   Context.MODE_PRIVATE);
	       SharedPreferences.Editor localEditor = prefs.edit();
	       localEditor.putString(column, value);
	       // commit writes before returning and reports success as a boolean, which is ignored
	       // here.
	       localEditor.commit();
       }
   }
   
   public final void saveBoolean(String column,boolean state)
   {
       if ((column != null)&&(!column.equals(""))) {    	   
	       SharedPreferences prefs = context.getSharedPreferences("uefone.launcher.setting",
	                   Context.MODE_PRIVATE);
	       SharedPreferences.Editor localEditor = prefs.edit();
	       localEditor.putBoolean(column, state);
	       localEditor.commit();
       }
   }
   
   public final boolean getBoolean2(String column)
   {
       // A null or empty column returns true without opening the preferences.
       boolean bResult = true;
       if ((column != null)&&(!column.equals(""))) {    	   
	       SharedPreferences prefs = context.getSharedPreferences("uefone.launcher.setting",
	                   Context.MODE_PRIVATE);	      
	       // screenlocker.bgsource is the only key that defaults to false. For example, an unset
	       // vibratefeedback reads as true.
	       if (column.equals("screenlocker.bgsource")) {
	    	   bResult = prefs.getBoolean(column, false);
		   } else {
			   bResult = prefs.getBoolean(column, true);
		   }	 
       }
	   return bResult;
   }
   
   public final String getString(String column)
   {
      String result = null;
      if ((column != null)&&(!column.equals(""))) {    	   
	       SharedPreferences prefs = context.getSharedPreferences("uefone.launcher.setting",
	                   Context.MODE_PRIVATE);	      
	       if (column.equals("homecityname")) {
	    	   // An unset home city reads as Shenzhen, and an unset save.theme reads as this app's
	    	   // own package name. Any other unset key, or a null or empty column, returns null.
	    	   result = prefs.getString(column, "深圳");
		   } else if (column.equals("save.theme")){
			   result = prefs.getString(column, context.getPackageName());
		   } else {
			   result = prefs.getString(column, null);				   
		   }	 
      }
	   return result;
   }
   
   public final boolean isAudioDialEnabled()
   {
	   SharedPreferences prefs = this.context.getSharedPreferences("uefone.launcher.setting", Context.MODE_PRIVATE);
	   // This reads the key audiodirl directly rather than through getBoolean2, with the same true
	   // default.
	   return prefs.getBoolean("audiodirl", true);
   }
   
   public final boolean isScreenLockerEnabled()
   {
	   SharedPreferences prefs = this.context.getSharedPreferences("uefone.launcher.setting", Context.MODE_PRIVATE);
	   return prefs.getBoolean("screenlocker", true); 
   }
 
}
