package com.bx.UeLauncher.theme;

import android.content.Intent;

final class ThemeChangeRunnable implements Runnable {
    
    private ListAllTheme activity;
    
    ThemeChangeRunnable(ListAllTheme activity) {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Intent intent = new Intent();
        intent.setAction("com.bx.uelauncher.themechanging");
        activity.sendBroadcast(intent);
    }

}
