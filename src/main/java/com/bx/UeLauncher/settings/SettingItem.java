package com.bx.UeLauncher.settings;

/**
 * Row actions. Their declaration order matches the titleIds index that SettingsActivity maps to
 * each one.
 */
enum SettingItem {
    UEFONE_REMOVEAD,
    UEFONE_SCREENLOCK,
    UEFONE_GALLERY,
    UEFONE_AUDIO,
    UEFONE_VIBRATE,
    UEFONE_UPDATE,
    UEFONE_WANT_TOSAY,
    UEFONE_THEMELIST,
    UEFONE_SOS,
    UEFONE_ABOUT,
    UEFONE_EXIT,
}
