package com.bx.UeLauncher.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bx.UeLauncher.CustomControl.ItemIcon;
import com.bx.UeLauncher.CustomControl.ItemIconHorizontal;
import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.device.SettingsStore;

public final class ThemeManager {
    
    public Resources      resources;
    
    private static ThemeManager instance;
    
    private Context     context;
    
    private String      themePackage;
    
    public ThemeManager() {
        UeLauncherApplication.getInstance();
        UeLauncherApplication.getInstance();
        context = UeLauncherApplication.appContext;
        loadThemeResources();      
    }
    
    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
       
        return instance;
    }
    
    public int getFragmentLayoutId(int index) {
        int result = 0;
        try {
            result = resources.getIdentifier(
                "fragment_sources", "layout",themePackage);
        } catch (Resources.NotFoundException e) {            
            e.printStackTrace();
        }
        return result;
    }
    
    public void applyBackground(String resname, View view)
    {
        if (view == null) {
            System.out
                .println("ApplybxViewBackgroundDrawable view is null");
            return;
        }
        int resourceid = resources.getIdentifier(resname, "drawable",
            themePackage);
        if (resourceid <= 0) {
            resourceid = context.getResources().getIdentifier(resname,
                "drawable", context.getPackageName());
            if (view instanceof ItemIcon) {
                ((ItemIcon) view).setIconResource(resourceid);
            }else if (view instanceof ItemIconHorizontal) {
                ((ItemIconHorizontal) view).setIconResource(resourceid);
            } else {
                Drawable d = view.getBackground();
                if (d != null) {
                    d.setCallback(null);
                }               
                view.setBackgroundDrawable(context.getResources()
                    .getDrawable(resourceid));
            }
        }else {
            if (view instanceof ItemIcon) {
                ((ItemIcon) view).setIconDrawable(resources.getDrawable(resourceid));
            }else if (view instanceof ItemIconHorizontal) {
                ((ItemIconHorizontal) view).setIconDrawable(resources.getDrawable(resourceid));
            } else {
                
                Drawable d = view.getBackground();
                if (d != null) {
                    d.setCallback(null);
                }
                view.setBackgroundDrawable(resources
                    .getDrawable(resourceid));
            }
        }
         
    }
    
    public Resources loadThemeResources()
    {
        String packageName = SettingsStore.getInstance().getString("save.theme");
        themePackage = packageName;
        if (packageName.equals(context.getPackageName()))
        {
            resources = context.getResources();
        }
        else
        {
            PackageManager pm = context.getPackageManager();
            try
            {
                resources = pm.getResourcesForApplication(packageName);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
                resources = context.getResources();
            }
        }
        return resources;
    }
}
