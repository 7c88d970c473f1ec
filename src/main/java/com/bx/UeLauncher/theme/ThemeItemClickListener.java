package com.bx.UeLauncher.theme;

import android.view.View;
import android.widget.AdapterView;

import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.device.SettingsStore;

final class ThemeItemClickListener implements AdapterView.OnItemClickListener
{
    private ListAllTheme activity;
    
    ThemeItemClickListener(ListAllTheme listAllTheme)
    {
        activity = listAllTheme;
    }
    
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ThemeItem item = (ThemeItem) activity.themes.get(position);
        String themePackageName = item.packageName;
        String preName = SettingsStore.getInstance().getString("save.theme");
        if (themePackageName.equals(preName))
        {
            return;
        }
        SettingsStore.getInstance().saveString("save.theme", ((ThemeItem) activity.themes.get(position)).packageName);
        ThemeManager.getInstance().loadThemeResources();      
        UeLauncherApplication.getInstance().postDelayed(new ThemeChangeRunnable(activity), 30L);
        
        ToastHelper.show("点击"+position, true);
    }
}
