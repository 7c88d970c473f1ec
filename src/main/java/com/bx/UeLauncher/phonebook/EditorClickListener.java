package com.bx.UeLauncher.phonebook;

import android.view.View;

/**
 * Passes every click to the editor's showPhotoDialog and keeps no state of its own.
 */
final class EditorClickListener implements View.OnClickListener {
	private uephone_phonebook_editorcontact editorActivity;

	EditorClickListener(uephone_phonebook_editorcontact activity) {
		this.editorActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.editorActivity.showPhotoDialog();
	}
}
