/*
 * Screen with a speak button wired to SpeakButtonListener and a result list. When a recognizer
 * result comes back, the list shows every match and a toast shows all matches joined together.
 */
package com.bx.UeLauncher.voicecall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.example.uephone.launcher.R;

import java.util.ArrayList;

public class uephone_voicecall extends Activity {

	private Button speakButton;
	private ListView resultList;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Only request code 1 with RESULT_OK is handled; other results just go to the superclass.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			ArrayList<String> matches = data.getStringArrayListExtra (RecognizerIntent.EXTRA_RESULTS);
			resultList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, matches));
			String resultstr = "";
			// Matches are joined without separators, so ["call home", "call mom"] yields "call
			// homecall mom".
			for (int i = 0; i < matches.size(); i++)
				resultstr += matches.get(i);
			ToastHelper.show(resultstr, true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uephone_voicecall);
		speakButton = (Button) findViewById(R.id.myButton);
		speakButton.setOnClickListener(new SpeakButtonListener(this));
		resultList = (ListView) findViewById(R.id.myListView);
	}
}
