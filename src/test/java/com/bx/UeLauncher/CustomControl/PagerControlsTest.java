/*
 * Inflates uephone_calllog2 and checks its DisableScrollViewPager and UnderlinePageIndicator with
 * a three-page adapter. The indicator is bound to the pager before its own page-change listener is
 * set, and that listener records each selected page. The tests therefore see page changes as the
 * indicator passes them on. Swipes are fed as real touch events through Touches, and the main
 * looper is idled after each one so the pager settles.
 */
package com.bx.UeLauncher.CustomControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.bx.UeLauncher.CustomControl.pageIndicator.UnderlinePageIndicator;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The call-log pager of uephone_calllog2: its swiping switch and its underline indicator. */
@RunWith(RobolectricTestRunner.class)
public class PagerControlsTest {
	private DisableScrollViewPager pager;
	private UnderlinePageIndicator indicator;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void showCallLogPager() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.uephone_calllog2);
		pager = (DisableScrollViewPager) activity.findViewById(R.id.pager);
		indicator = (UnderlinePageIndicator) activity.findViewById(R.id.indicator);
		pager.setAdapter(new Pages(3));
		// The indicator takes the pager first; the listener is then set on the indicator, not on
		// the pager.
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				events.add("selected " + position);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void swipeLeft() {
		int width = pager.getWidth();
		// Drags from 90% to 10% of the width at y=100, for example from 432 to 48 px on a 480 px
		// pager, enough to turn one page forward.
		Touches.drag(pager, width * 0.9f, 100, width * 0.1f, 100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void swipingTurnsPagesUntilItIsSwitchedOff() {
		// Guards against a zero-width pager, where the drag would cover no distance at all.
		assertTrue(pager.getWidth() > 0);
		swipeLeft();
		assertEquals(1, pager.getCurrentItem());

		pager.setScrollEnabled(false);
		swipeLeft();
		// With scrolling switched off, the same swipe leaves the pager on page 1.
		assertEquals(1, pager.getCurrentItem());
		// setCurrentItem still moves it
		pager.setCurrentItem(2);
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void indicatorPassesPageChangesOnAndMovesThePager() {
		pager.setCurrentItem(1);
		// The indicator's listener hears changes made directly on the pager.
		assertEquals("[selected 1]", events.toString());

		// Moving the indicator moves the pager, and the listener hears that change too.
		indicator.setCurrentItem(2, true);
		assertEquals(2, pager.getCurrentItem());
		assertEquals("[selected 1, selected 2]", events.toString());
	}
}
