/*
 * Exercises the app's small custom views and helpers one at a time under Robolectric. The tests
 * cover toasts, the home scroll view's position reports, the keyboard-aware layout and the
 * auto-resizing text view. They also cover the ad frame's screen-off receiver, the press-shrink
 * image, the badge tile and the recipient chip bitmap. Each test builds its own activity and
 * drives the view directly with layout, measure, touch or scroll calls.
 */
package com.bx.UeLauncher.CustomControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.provider.CallLog;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bx.UeLauncher.query.PositionListener;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputControlsTest {

	@Test
	public void toastShowsTheTextLongOrShort() {
		// true gives a long toast and false, in the show call below, a short one.
		ToastHelper.showToast("Network unavailable", true);
		assertEquals("Network unavailable", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		ToastHelper.show("com.example.app", false);
		assertEquals("com.example.app", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void homeScrollViewReportsItsPosition() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.firstfragment_layout1);
		customScrollView2 scrollView = (customScrollView2) activity.findViewById(R.id.mainmenu_common_scroolview);
		final List<Integer> positions = new ArrayList<Integer>();
		scrollView.setPositionListener(new PositionListener() {
			@Override
			public void onPosition(int position) {
				positions.add(position);
			}
		});
		// Lets pending layout run before the scrolls, so the list holds only the two positions
		// below.
		shadowOf(Looper.getMainLooper()).idle();

		scrollView.scrollTo(0, 120);
		scrollView.scrollTo(0, 0);
		// Each scrollTo reports its new vertical offset once, in call order.
		assertEquals("[120, 0]", positions.toString());
	}

	@Test
	public void keyboardLayoutReportsOpeningAndClosingButNotTheFirstLayout() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		KeyboardLayout root = (KeyboardLayout) View.inflate(activity, R.layout.uephone_sms_addcontacts_input_layout, null);
		final List<Integer> states = new ArrayList<Integer>();
		root.setOnKeyboardStateListener(new IndexChangeListener() {
			@Override
			public void onIndexChanged(int index) {
				states.add(index);
			}
		});
		// The first layout only sets the starting height and reports nothing.
		root.layout(0, 0, 320, 480);
		root.layout(0, 0, 320, 600); // grows without a keyboard having opened: nothing
		root.layout(0, 0, 320, 300); // keyboard opens
		root.layout(0, 0, 320, 600); // keyboard closes
		// -2 is reported when the height shrinks as the keyboard opens, and -3 when it grows back
		// after that.
		assertEquals("[-2, -3]", states.toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured for real only with native graphics
	public void autoResizeTextShrinksLongTextToFitAndLeavesShortText() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		AutoResizeTextView view = new AutoResizeTextView(activity, null);
		// A fixed 200x60 px box with 40 px text; every measure and layout below uses the same box.
		view.setLayoutParams(new ViewGroup.LayoutParams(200, 60));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
		view.setText("Hi");
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 200, 60);
		// Short text fits, so the size asked for is kept.
		assertEquals(40f, view.getTextSize(), 0.01f);

		view.setText("Your call log holds three missed calls");
		// Asks for a new layout so the next measure runs again with the longer text.
		view.requestLayout();
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 200, 60);
		// The long text is shrunk below 40 px, but to no less than 20 px.
		assertTrue("size " + view.getTextSize(), view.getTextSize() < 40f && view.getTextSize() >= 20f);
		view.requestLayout();
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		// After one more pass, the laid-out text is no taller than the 60 px box minus its top and
		// bottom padding.
		assertTrue(view.getLayout().getHeight() <= 60 - view.getCompoundPaddingTop() - view.getCompoundPaddingBottom());

		// a short text again grows back to the size asked for
		view.setText("Hi");
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 200, 60);
		assertEquals(40f, view.getTextSize(), 0.01f);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void autoResizeTextEllipsizesAfterAsMuchAsFits() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		AutoResizeTextView view = new AutoResizeTextView(activity, null);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
		String text = "Missedcallsfromhomeandfromtheofficeandfromtheclinic";
		view.setText(text);
		// No measure here: the view is laid out straight into a 200x30 box, which is too small for
		// the one long word at 40 px.
		view.layout(0, 0, 200, 30);
		String shown = view.getText().toString();
		assertTrue(shown, shown.endsWith("..."));
		// Strips the three dots to get the characters kept from the original text.
		String kept = shown.substring(0, shown.length() - 3);
		// one character more would not fit before the dots
		assertTrue(kept, view.getPaint().measureText(text.substring(0, kept.length() + 1) + "...") > 200);
	}

	@Test
	public void adFrameWatchesScreenOffOnceAndSurvivesReattaching() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
		// Counts the screen-off receivers already on the application before the view exists.
		int before = shadowOf(activity.getApplication()).getReceiversForIntent(screenOff).size();
		AdFrameImageView ad = new AdFrameImageView(activity);
		// Constructing the view registers exactly one receiver, before it is attached to any
		// window.
		assertEquals(before + 1, shadowOf(activity.getApplication()).getReceiversForIntent(screenOff).size());

		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		// Attaching and detaching twice must not throw; the test passes by reaching its end.
		root.addView(ad);
		root.removeView(ad);
		root.addView(ad);
		root.removeView(ad);
	}

	@Test
	public void pressedImageShrinksToItsRatio() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MyImageView image = new MyImageView(activity, null);
		image.setImageBitmap(Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888));
		image.layout(0, 0, 90, 90);
		// A press at the centre makes the image shrink.
		image.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 45, 45, 0));
		shadowOf(Looper.getMainLooper()).idle();
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// A scale of 0.9 after the press means a 90 px image is drawn at 81 px.
		assertEquals(0.9f, values[Matrix.MSCALE_X], 0.001f);
	}

	@Test
	public void badgeTileKeepsOneObserverAndItsBadgeTakesTheIconGiven() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BadgeViewItemIcon tile = new BadgeViewItemIcon(activity);
		tile.registerObserver(0);
		// Registering twice leaves one call-log observer, so a repeated call does not double the
		// refreshes.
		tile.registerObserver(0);
		assertEquals(1, shadowOf(activity.getContentResolver()).getContentObservers(CallLog.Calls.CONTENT_URI).size());

		tile.badgeView.setBadgeIcon(R.drawable.internet_item_on);
		tile.badgeView.show();
		// The resource given to setBadgeIcon becomes the badge's background once it is shown.
		assertEquals(R.drawable.internet_item_on, shadowOf(tile.badgeView.getBackground()).getCreatedFromResId());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void recipientChipIsDrawnWithItsText() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		ControlMultiAutoCompleteTextView field = new ControlMultiAutoCompleteTextView(activity);
		field.layout(0, 0, 300, 60);
		// The chip bitmap is sized to its text with the field's paint, so the longer name gives a
		// wider bitmap.
		Bitmap chip = ControlMultiAutoCompleteTextView.createChipBitmap("Ann", field.getPaint(), field);
		Bitmap wider = ControlMultiAutoCompleteTextView.createChipBitmap("Annabel Lee", field.getPaint(), field);
		assertTrue(wider.getWidth() > chip.getWidth());
		// the chip's middle is painted, not left transparent
		assertTrue(Color.alpha(chip.getPixel(chip.getWidth() / 2, chip.getHeight() / 2)) > 0);
	}
}
