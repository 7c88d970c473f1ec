/*
 * Cancel button of the delete confirmation dialog: dismisses the dialog, then tells the phonebook
 * to leave delete mode, so nothing is deleted.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

/**
 * 删除时的Cancel 监听
 * 
 */
final class CancelDeleteListener implements View.OnClickListener {

	private final CustomDialog dialog;
	private uephone_phonebook phonebook;

	CancelDeleteListener(uephone_phonebook phonebook2, CustomDialog customDialog) {
		this.phonebook = phonebook2;
		this.dialog = customDialog;
	}

	@Override
	public final void onClick(View paramView) {
		this.dialog.dismiss();
		phonebook.exitDeleteMode();
	}
}
