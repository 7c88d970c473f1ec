/*
 * Presses the speak button and checks the recogniser request, then feeds back two results and
 * checks the list and the toast they produce.
 */
package com.bx.UeLauncher.voicecall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.ListView;

import com.example.uephone.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {

	@Test
	public void speakAsksTheRecogniserAndListsWhatItHeard() {
		uephone_voicecall activity = Robolectric.buildActivity(uephone_voicecall.class).setup().get();
		activity.findViewById(R.id.myButton).performClick();
		// The click starts the recogniser for a result, not as a plain activity.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
		assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
				request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
		assertEquals(1, request.requestCode);

		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("call home", "call tom")));
		// receiveResult delivers the results to the activity along with the request's code.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, heard);
		ListView list = (ListView) activity.findViewById(R.id.myListView);
		// The list has one row per result, in order.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("call tom", list.getAdapter().getItem(1));
		// The toast joins the results with no separator, "call home" followed by "call tom".
		assertEquals("call homecall tom", ShadowToast.getTextOfLatestToast());
	}
}
