/*
 * Keeps the editor's send button usable only while its message field has text: after each edit it
 * sets the button's clickability, sets the background alpha to 102 (about 40% of 255) when the
 * field is empty or to 255 otherwise, and then redraws the button.
 */
package com.bx.UeLauncher.sms;

import android.text.Editable;

import com.bx.UeLauncher.CustomControl.BaseTextWatcher;

final class EditorSendButtonWatcher extends BaseTextWatcher
{
    private uephone_sms_editorsms editorActivity;

    EditorSendButtonWatcher(uephone_sms_editorsms editor)
    {
        super();
        this.editorActivity = editor;
    }

	@Override
	public final void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (editorActivity.messageInput.getText().toString().equals(""))
        {
            editorActivity.sendButton.setClickable(false);
            editorActivity.sendButton.getBackground().setAlpha(102);
            editorActivity.sendButton.invalidate();
        }
        else
        {
            editorActivity.sendButton.setClickable(true);
            editorActivity.sendButton.getBackground().setAlpha(255);
            editorActivity.sendButton.invalidate();
        }
        
	}
}
