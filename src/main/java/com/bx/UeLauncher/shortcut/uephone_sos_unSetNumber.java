/*
 * Lets the user fill the SOS contact slot either by picking from the phonebook or by entering a
 * new contact, both launched with shortcutindex 5. The chosen contact arrives through onNewIntent,
 * which opens the contact detail screen for it, stores its id under contactid4 in the
 * Phone_Shortcut preferences, and finishes. Unlike the shortcut dialog activity, nothing is
 * written through ShortcutManager.
 */
package com.bx.UeLauncher.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bx.UeLauncher.activity.BaseActivity;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.phonebook.uephone_phonebook;
import com.bx.UeLauncher.phonebook.uephone_phonebook_contactdetail;
import com.bx.UeLauncher.phonebook.uephone_phonebook_editorcontact;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

public class uephone_sos_unSetNumber extends BaseActivity implements
		Button.OnClickListener {

	private Button addFromPhbButton;// add from phoneBook button
	private Button editorButton;// add by yourself
	private TextView titleView;

	/**
	 * Each action is reachable from two view ids, one from the confirm dialog layout and one from
	 * this activity's own layout, so either layout can drive it.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uephone_confrim_dailog_confrimtext:
		case R.id.uephone_shortcut_addnumber_from_phb:
			Intent intent = new Intent(uephone_sos_unSetNumber.this,
					uephone_phonebook.class);
			intent.putExtra("selectcontactmodefalg", true);// select contact
			intent.putExtra("shortcutindex", 5);
			// Request code 1 marks a phonebook pick; the editor below uses 2.
			uephone_sos_unSetNumber.this.startActivityForResult(intent, 1);
			AppUtils.fadeTransition(this);
			break;
		case R.id.uephone_confrim_dialog_ok:
		case R.id.uephone_shortcut_editornumber:
			Intent intent2 = new Intent();
			intent2.setClass(uephone_sos_unSetNumber.this,
					uephone_phonebook_editorcontact.class);
			intent2.putExtra("shortcutindex", 5);
			uephone_sos_unSetNumber.this.startActivityForResult(intent2, 2);
			AppUtils.fadeTransition(this);
			break;
		case R.id.uephone_confrim_dialog_cancel :
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		setContentView(R.layout.uephone_shortcut_unsetnumber_layout);

		addFromPhbButton = (Button) this
				.findViewById(R.id.uephone_shortcut_addnumber_from_phb);
		addFromPhbButton.setOnClickListener(this);
		editorButton = (Button) this
				.findViewById(R.id.uephone_shortcut_editornumber);
		editorButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.uephone_shortcut_title);
		titleView.setText(getResources().getString(
				R.string.str_phonebook_detail_sos_title));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		SharedPreferences sharedPreferences = this
				.getSharedPreferences("Phone_Shortcut",
						Context.MODE_PRIVATE);
		ArrayList<String> selectContactsNumber = intent
				.getStringArrayListExtra("selectContactsNumber");// select
		ArrayList<String> selectContactsId = intent
				.getStringArrayListExtra("selectContactsId");// select
		ArrayList<String> selectContactsName = intent
				.getStringArrayListExtra("selectContactsName");// select
		// contact
		// number
		String selectName = intent.getStringExtra("contactname");// names
		String selectNumber = intent.getStringExtra("contactnumber");// numbers
		String selectId = intent.getStringExtra("contactid");// ids

		// Without a multi-selection list, a single contact is used only when both name and number
		// are non-empty; otherwise no branch runs and the activity stays open.
		if (selectContactsId == null || selectContactsId.size() == 0) {
			if (selectName != null && !selectName.equals("")) {
				if (selectNumber != null && !selectNumber.equals("")) {
					Intent intent1 = new Intent(uephone_sos_unSetNumber.this,
							uephone_phonebook_contactdetail.class);
					Bundle bundle = new Bundle();
					bundle.putString("contacname", selectName);
					bundle.putString("contactnumber", selectNumber);
					// A missing id is resolved from the phone number before it is passed on and
					// stored.
					if (TextUtils.isEmpty(selectId)) {
						selectId = Utils.getInstance().getPerSonContactId(this,
								selectNumber);
					}
					bundle.putString("contactid", selectId);
					intent1.putExtra("shortcutindex", 5);
					intent1.putExtras(bundle);
					this.startActivity(intent1);
					// commit() writes synchronously, so the id is stored before finish() runs.
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("contactid4", selectId);
					editor.commit();
					finish();
				}
			}
		} else {
			// Only the first selected contact is used; the name and number lists must have an
			// entry at index 0 too.
			Intent intent1 = new Intent(uephone_sos_unSetNumber.this,
					uephone_phonebook_contactdetail.class);
			Bundle bundle = new Bundle();
			bundle.putString("contacname", selectContactsName.get(0));
			bundle.putString("contactnumber", selectContactsNumber.get(0));
			String Id = null;
			if (selectContactsId != null && selectContactsId.size() > 0) {
				Id = selectContactsId.get(0);
			} else {
				Id = Utils.getInstance().getPerSonContactId(this,
						selectContactsNumber.get(0));
			}
			bundle.putString("contactid", Id);
			intent1.putExtra("shortcutindex", 5);
			intent1.putExtras(bundle);
			this.startActivity(intent1);
			// Only this branch applies the fade transition; the single-contact branch starts the
			// detail screen without it.
			AppUtils.fadeTransition(this);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Same key as the single-contact branch, so either path overwrites the previously
			// stored SOS contact.
			editor.putString("contactid4", Id);
			editor.commit();
			finish();
		}
		// Runs after finish() in both save paths, and also when nothing was selected.
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
