/*
 * Callback told true on entering and false on leaving call log edit mode.
 */
package com.bx.UeLauncher.calllog;

public interface EditModeListener {

	public void setEditMode(boolean bEditMode);
}
