/*
 * Declares a tab activity that adds nothing to LauncherTabActivity.
 */
package com.bx.UeLauncher.calllog;

import com.bx.UeLauncher.CustomControl.LauncherTabActivity;

public class uephone_calllog extends LauncherTabActivity {
}
