/*
 * OK button of the delete confirmation dialog: dismisses the dialog, then hands the phonebook's
 * selection states and the shared contact list to a PhonebookDeleteTask that runs the database
 * deletion.
 */
package com.bx.UeLauncher.phonebook;

import android.view.View;

import com.bx.UeLauncher.CustomControl.CustomDialog;

/**
 * 删除时的OK 监听
 */
final class ConfirmDeleteListener implements View.OnClickListener {

	private final CustomDialog dialog;
	private uephone_phonebook phonebook;

	ConfirmDeleteListener(uephone_phonebook phonebook2, CustomDialog customDialog) {
		this.phonebook = phonebook2;
		this.dialog = customDialog;
	}

	@Override
	public final void onClick(View paramView) {

		this.dialog.dismiss();

		// 数据库删除，具体看PhonebookDeleteTask
		PhonebookDeleteTask deleteContactsTask = new PhonebookDeleteTask(
				phonebook, phonebook.selectedStates, uephone_phonebook.contacts);
		// Empty varargs: the task needs nothing beyond what its constructor received.
		deleteContactsTask.execute(new Void[0]);
	}
}
