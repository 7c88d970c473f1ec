package com.bx.UeLauncher.settings;

/**
 * One row's data: displayed text, store key and dispatched action.
 */
final class SettingEntry {

    public String title;
    public String summary;
    public String key;
    public SettingItem action;
}
