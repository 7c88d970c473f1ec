package com.bx.UeLauncher.theme;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;

import com.bx.UeLauncher.CustomControl.CustomBounceListView;
import com.example.uephone.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListAllTheme extends Activity
{
    
    private CustomBounceListView    listView;
    
    ArrayList                       themes = new ArrayList();
    
    private void loadZipThemes(String themeFilePath) {
        File returnpath = null;
        File file = new File(themeFilePath);
        File[] files = file.listFiles();
        // 目录不可读时 listFiles 返回 null
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile() && files[i].getName().endsWith(".zip")) {
               System.out.println("^^^^^"+files[i].getName());
               System.out.println("#####"+files[i]);
               ThemeItem item  = new ThemeItem(this);
               ThemeType typ = ThemeType.ZIPFILE_THEME;
               item.label=files[i].getName();
               item.packageName = files[i].getAbsolutePath();
               themes.add(item);
                
                returnpath = files[i];
                System.out.println("*****"+returnpath.getPath());
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uephone_theme_list);
        listView =(CustomBounceListView)findViewById(R.id.themelist);
        themes.clear();
       
        Intent themeIntent = new Intent("bx.uefone.launcher.theme");
        
        themeIntent.addCategory(Intent.CATEGORY_DEFAULT);
        
        PackageManager pm = getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(themeIntent, 0);
        ThemeItem item0 = new ThemeItem(this);
        item0.label=getResources().getString(R.string.defaulttheme);
        item0.packageName=getPackageName();
        ThemeType typ0 = ThemeType.PACKAGE_THEME;
        themes.add(item0);
        for (int i = 0; i < apps.size(); i++)
        {
            ThemeItem item = new ThemeItem(this);
            String packageName = apps.get(i).activityInfo.packageName
                .toString();
            item.label=apps.get(i).loadLabel(pm).toString();
            item.packageName=packageName;
            ThemeType typ = ThemeType.PACKAGE_THEME;
            
            themes.add(item);
        }
        
        String fileloc = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            fileloc = "/sdcard/uefonelauncher_skin/";
            
            File rs = new File(fileloc);
            boolean isexist = true;
            if (!rs.exists())
            {
                isexist = rs.mkdirs();
            }
            if (isexist == false)
            {
                fileloc = null;
            }
            
        }
        
        if (fileloc != null)
        {
            loadZipThemes(fileloc);
        }
        
        ThemeListAdapter appListAdapter = new ThemeListAdapter(this, this,
            themes);
        listView.setAdapter(appListAdapter);
        listView.setOnItemClickListener(new ThemeItemClickListener(this));
    }
}
