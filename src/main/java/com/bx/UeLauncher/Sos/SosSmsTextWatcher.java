/*
 * Keeps the OK button of the SOS message editor in step with its text. After each edit, an empty
 * field makes the button unclickable and dims it to alpha 102 of 255, about 40 %. Any text makes
 * it clickable and fully opaque again.
 */
package com.bx.UeLauncher.Sos;

import android.text.Editable;

import com.bx.UeLauncher.CustomControl.BaseTextWatcher;

final class SosSmsTextWatcher extends BaseTextWatcher {

	SosSmsTextWatcher(uephone_sos_editorsosmessage editor) {
		this.editor = editor;
	}

	private uephone_sos_editorsosmessage editor;

	@Override
	public final void afterTextChanged(Editable s) {
		if (editor.messageEdit.getText().toString().equals("")) {
			editor.sendButton.setClickable(false);
			editor.sendButton.getBackground().setAlpha(102);
		} else {
			editor.sendButton.setClickable(true);
			editor.sendButton.getBackground().setAlpha(0xff);
		}
		super.afterTextChanged(s);
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start,
			int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start,
			int before, int count) {

	}
}
