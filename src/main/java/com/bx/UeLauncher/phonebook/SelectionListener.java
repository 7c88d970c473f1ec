package com.bx.UeLauncher.phonebook;

/* Phonebook相关监听与回调 */

public interface SelectionListener {
	
	/**
	 * 勾选框被点击时调用
	 */
	public void onSelectionChanged();
}
