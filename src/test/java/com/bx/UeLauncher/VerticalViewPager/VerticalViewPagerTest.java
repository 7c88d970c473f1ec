/*
 * Robolectric tests of VerticalViewPager holding three pages whose texts read "page 0" to "page
 * 2". shownPage lets scrolling finish and then reports the child whose top lines up with the
 * pager's scroll offset. Pages change by setCurrentItem or by drags, and the second test parcels
 * the saved state and restores it into a new pager before its adapter is set.
 */
package com.bx.UeLauncher.VerticalViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.Pages;
import com.bx.UeLauncher.CustomControl.Touches;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerticalViewPagerTest {
	private Activity activity;
	private VerticalViewPager pager;

	@Before
	public void showPager() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		pager = new VerticalViewPager(activity);
		pager.setAdapter(new Pages(3));
		activity.setContentView(pager);
		// Running the looper gives the pager a layout, so later tests can use its height.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the page that fills the pager at its current scroll position. */
	private String shownPage() {
		// Only a page whose top equals scrollY counts as shown, so a pager still between pages
		// yields null.
		settle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView page = (TextView) pager.getChildAt(i);
			if (page.getTop() == pager.getScrollY()) {
				return page.getText().toString();
			}
		}
		return null;
	}

	private void settle() {
		// 700 ms lets the scroll animation's time pass; computeScroll is then called twice so the
		// pager applies the scroller's position, and a last idle runs anything this posts.
		shadowOf(Looper.getMainLooper()).idleFor(700, TimeUnit.MILLISECONDS);
		pager.computeScroll();
		pager.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsPageZeroThenPageOneByCodeOrByAnUpwardDrag() {
		assertTrue(pager.getHeight() > 0);
		assertEquals("page 0", shownPage());

		pager.setCurrentItem(1);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("page 1", shownPage());
		pager.setCurrentItem(0);
		assertEquals("page 0", shownPage());

		int height = pager.getHeight();
		// A drag from 80% up to 10% of the height moves forward to page 1.
		Touches.drag(pager, 100, height * 0.8f, 100, height * 0.1f);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("page 1", shownPage());

		// a short, slow drag falls back to the page it started on; a flick goes on
		Touches.drag(pager, 100, 200, 100, 180);
		assertEquals("page 1", shownPage());
		Touches.drag(pager, 100, 200, 100, 250);
		assertEquals("page 0", shownPage());
	}

	@Test
	public void keepsItsPageAcrossASavedState() {
		pager.setCurrentItem(2, false);
		// The state goes through a real Parcel and back via CREATOR, as it would when the activity
		// is recreated.
		Parcelable state = pager.onSaveInstanceState();
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Parcelable restored = VerticalViewPager.SavedState.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		VerticalViewPager again = new VerticalViewPager(activity);
		// The state is restored before any adapter exists; the saved item 2 is still applied once
		// the adapter is set.
		again.onRestoreInstanceState(restored);
		again.setAdapter(new Pages(3));
		assertEquals(2, again.getCurrentItem());
	}
}
