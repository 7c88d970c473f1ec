package com.bx.UeLauncher.theme;

public enum ThemeType
{
    PACKAGE_THEME,
    /**
     * zip file theme
     */
    ZIPFILE_THEME,
}
