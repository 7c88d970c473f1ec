package com.bx.UeLauncher.theme;

final class ThemeItem
{
    public String label;
    
    public String packageName;
    
    ThemeItem(ListAllTheme theme) {
    }
}
