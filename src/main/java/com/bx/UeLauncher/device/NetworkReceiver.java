/*
 * Reacts to Wi-Fi state, connectivity and theme-change broadcasts by posting numbered messages to
 * the launcher activity's handler. Each broadcast branch does nothing when
 * UefoneLauncherActivity.getInstance() returns null. It also offers two static helpers: one
 * reports whether an active network is available, and the other switches mobile data by reflection
 * on ConnectivityManager's internal service object.
 */
package com.bx.UeLauncher.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bx.UeLauncher.UefoneLauncherActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class NetworkReceiver extends BroadcastReceiver
{
   // toggles mobile data through the hidden IConnectivityManager service
   public static void setMobileDataEnabled(Context context, boolean enabled)
	      throws ClassNotFoundException, IllegalAccessException,
	      NoSuchFieldException, NoSuchMethodException,
	      InvocationTargetException
	  {
	    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // This reads the private mService field from the concrete ConnectivityManager class. A
	    // missing field or method reaches the caller as one of the declared reflection exceptions.
	    Object localObject1 = Class.forName(connectivityManager.getClass().getName()).getDeclaredField("mService");
	    ((Field)localObject1).setAccessible(true);
	    localObject1 = ((Field)localObject1).get(connectivityManager);
	    // The method is looked up on the service object's runtime class with a single primitive
	    // boolean parameter, and then invoked with the boxed flag.
	    Object localObject2 = Class.forName(localObject1.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", new Class[] { Boolean.TYPE });
	    ((Method)localObject2).setAccessible(true);
	    ((Method)localObject2).invoke(localObject1, new Object[] { Boolean.valueOf(enabled) });
	  }

	  public static boolean isNetworkAvailable(Context context)
	  {
	    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    boolean available;
	    if (connectivityManager == null)
	    {
	      available = false;
	    }
	    else
	    {
	      NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	      // This is false when nothing is active or the active network reports itself unavailable;
	      // a null ConnectivityManager also yields false.
	      available = activeNetworkInfo != null && activeNetworkInfo.isAvailable();
	    }
	    return available;
	  }
  
   public final void onReceive(Context context, Intent intent)
   {
       System.out.println(intent.getAction());
       if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction()))
       {
           UefoneLauncherActivity launcher = UefoneLauncherActivity.getInstance();
           if (launcher != null)
           {
        	   // The value defaults to 1 when the extra is absent, which takes the message-2
        	   // branch. The values 1 and 3 are WifiManager's disabled and enabled states; the
        	   // enabling, disabling and unknown states send nothing.
        	   int wifistate = intent.getIntExtra("wifi_state", 1);
               if (wifistate == 1)
               {
                   launcher.handler.sendEmptyMessage(2);
               }  else if (wifistate == 3) {
                   launcher.handler.sendEmptyMessage(1);
               }
           }
       }
       else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
       {
           UefoneLauncherActivity launcher = UefoneLauncherActivity.getInstance();
           if (launcher != null)
           {
        	   context.getSystemService(Context.CONNECTIVITY_SERVICE);
        	   NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
               // name is null only when networkInfo is null, and both later branches require a
               // non-null networkInfo, so the equals calls never see a null name.
               String name = networkInfo != null ? networkInfo.getTypeName() : null;
               if ((networkInfo != null)&&(networkInfo.isAvailable())&&(networkInfo.isConnected()))
               {
            	   System.out.println("当前网络名称：" + name);  
            	   // Only a mobile network posts a message: 3 when it is available and connected,
            	   // 4 otherwise. Any other network type only logs.
            	   if (name.equals("mobile") || name.equals("MOBILE"))
                   {	   
            		   launcher.handler.sendEmptyMessage(3);
                   }  
               } else if (networkInfo != null){
            	   System.out.println("当前网络名称：" + name);
            	   if (name.equals("mobile") || name.equals("MOBILE"))
                   {	   
            		   launcher.handler.sendEmptyMessage(4);
                   }
            	   System.out.println("没有可用网络");                 			   	  
               }		           	           
           }
       }
       else if (intent.getAction().equals("com.bx.uelauncher.themechanging"))
       {
    	   System.out.println("主题已改变 +++++++++++++");
           UefoneLauncherActivity uelauncheractivity = UefoneLauncherActivity.getInstance();
           if (uelauncheractivity != null)
           {
        	   uelauncheractivity.handler.sendEmptyMessage(9);
           }
       }
   }
}
