/*
 * Opens the screen that matches a tapped text row of the SOS settings list. The screen is started
 * from the settings activity held by the adapter, with a fade transition. For the number row, the
 * target depends on whether a phone number can be found for the stored SOS contact.
 */
package com.bx.UeLauncher.Sos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.phonebook.uephone_phonebook_contactdetail;
import com.bx.UeLauncher.shortcut.uephone_sos_unSetNumber;

final class SosItemClickListener implements View.OnClickListener {
	private SosItemAdapter adapter;
	private final SosItem item;

	SosItemClickListener(SosItemAdapter adapter, SosItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
        if(item.type == SosOption.UEFONE_SOS_ABOUT) {
	    Uephone_SOS_Setting settings = adapter.settings;
	    Intent intent = new Intent(settings, Uephone_SOS_about.class);
	    settings.startActivity(intent);
	    AppUtils.fadeTransition(settings);
		}  else if (item.type == SosOption.UEFONE_SOS_MESSAGE) {
	    Uephone_SOS_Setting settings = adapter.settings;
	    Intent intent = new Intent(settings, uephone_sos_editorsosmessage.class);
	    settings.startActivity(intent);
	    AppUtils.fadeTransition(settings);
		} else if (item.type == SosOption.UEFONE_SOS_NUMBER) {
	    Uephone_SOS_Setting settings = adapter.settings;
	    // This is the same "Phone_Shortcut" key the SOS screen reads to find the number it texts
	    // and dials, so both screens see the same contact.
	    SharedPreferences preferences = settings.getSharedPreferences("Phone_Shortcut", Context.MODE_PRIVATE);
	    String sosContactId =  preferences.getString("contactid4", null);		   
	    String sosNumber = Utils.getInstance().getPhoneNumberWithContactsID(settings, sosContactId);
	    // A contact id that yields no number opens the screen for choosing one. Otherwise the
	    // contact detail screen opens with the contact's name, number and id.
	    if (!TextUtils.isEmpty(sosNumber)) {
		Intent intent = new Intent(settings, uephone_phonebook_contactdetail.class);
		Bundle bundle = new Bundle();
		String contactName= Utils.getInstance().getContactNameWithContactsID(settings, sosContactId);
		bundle.putString("contacname", contactName);
		bundle.putString("contactnumber", sosNumber);
		bundle.putString("contactid", sosContactId);		
		// Both branches pass shortcut index 5: here through putExtra, below through the bundle.
		// Either way it ends up in the intent extras.
		intent.putExtra("shortcutindex", 5);
		intent.putExtras(bundle);
		settings.startActivity(intent);
		AppUtils.fadeTransition(settings);
		} else {
			Intent intent = new Intent(
				settings,
				uephone_sos_unSetNumber.class);
			Bundle bundle = new Bundle();
			bundle.putInt("shortcutindex", 5);
			intent.putExtras(bundle);
			settings.startActivity(intent);
			AppUtils.fadeTransition(settings);
			}
		}

		}
}
