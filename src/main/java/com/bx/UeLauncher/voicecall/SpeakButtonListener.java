package com.bx.UeLauncher.voicecall;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

/**
 * Asks the speech recogniser for free-form text. The matches come back to
 * uephone_voicecall.onActivityResult under request code 1.
 */
final class SpeakButtonListener implements View.OnClickListener {

	private uephone_voicecall activity;

	SpeakButtonListener(uephone_voicecall activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		activity.startActivityForResult(intent, 1);
	}
}
