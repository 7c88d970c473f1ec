/*
 * Callback that is handed a new index as a single int.
 */
package com.bx.UeLauncher.CustomControl;

public interface IndexChangeListener {
	void onIndexChanged(int index);
}
