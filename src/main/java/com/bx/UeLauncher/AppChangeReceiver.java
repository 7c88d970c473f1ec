/*
 * Routes theme and package-change broadcasts to the launcher activity. A theme change rebuilds the
 * views. Any other action resets the cached application list, drops a removed package from the
 * top-set items, and reloads the sources.
 */
package com.bx.UeLauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bx.UeLauncher.query.Applicaiton.AllApplicationsSource;

final class AppChangeReceiver
  extends BroadcastReceiver
{
  private UefoneLauncherActivity activity;
  
  AppChangeReceiver(UefoneLauncherActivity paramUefoneLauncherActivity)
  {
    this.activity = paramUefoneLauncherActivity;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String action = paramIntent.getAction();
    // Any action other than the theme string goes down the package-change path.
    if (action.equals("com.bx.uelauncher.themechanging"))
    {
      System.out.println("ApplicationsIntentReceiver theme change" + action + "++++++++++++++++++");
      this.activity.reloadViews();
    }
    else
    {
      // Package list changed: reload the applications
      AllApplicationsSource.getInstance(this.activity).resetItems(null);
      if (paramIntent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
        // getDataString has the form "package:name", so stripping the prefix leaves the package
        // name.
        AllApplicationsSource.removeTopSetItem(paramIntent.getDataString().replace("package:", ""), paramContext);
      }
      this.activity.reloadSources();
    }
  }
}
