/*
 * Lets the user edit the SOS text message. It loads the saved text from the settings store, and a
 * SosSmsTextWatcher keeps OK disabled while the field is empty. OK saves the text under
 * "save.sosmessage", the key the SOS screen sends from, and closes the screen.
 */
package com.bx.UeLauncher.Sos;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.device.SettingsStore;
import com.example.uephone.launcher.R;

public class uephone_sos_editorsosmessage extends
        BaseActivity implements
        View.OnClickListener {

    Button sendButton;
    private String originalMessage;
    EditText messageEdit;
    private TextView titleText;
    /**
     * Created with this before onCreate. It reads messageEdit and sendButton only when the text
     * changes, which is after both have been found.
     */
    private SosSmsTextWatcher smsWatcher = new SosSmsTextWatcher(this);

    @Override
    public void onClick(View view) {
	switch (view.getId()) {
	case R.id.uephone_sms_editor_sendbt:
	       // The text is saved as typed, without trimming. The watcher blocks only an empty field,
	       // so a message of only spaces can be stored.
	       SettingsStore.getInstance().saveString("save.sosmessage", messageEdit.getText().toString());
	       finish();
	       AppUtils.fadeTransition(this);
	    break;

	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.uephone_sms_editor_sms_ext);

	originalMessage = SettingsStore.getInstance().getString("save.sosmessage");

	titleText = (TextView) findViewById(R.id.uephone_sms_editor_title);
	    titleText.setText(getResources().getString(R.string.str_setting_sos_editor_message_title));
	messageEdit = (EditText) findViewById(R.id.uephone_sms_editor_text);
	    messageEdit.setHint(getResources().getString(R.string.str_setting_sos_editor_message_hint));

	sendButton = (Button) findViewById(R.id.uephone_sms_editor_sendbt);
	    sendButton.setText(getResources().getText(R.string.ok));

	sendButton.setOnClickListener(this);
	// An empty message disables OK.
	messageEdit.addTextChangedListener(smsWatcher);

	// The text is set after the watcher is added, so a saved message sets the button state at
	// once. With nothing saved, the field stays empty and shows its hint.
	if (originalMessage != null) {
	    messageEdit.setText(originalMessage);
	}
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	return super.onKeyDown(keyCode, event);
    }
}
