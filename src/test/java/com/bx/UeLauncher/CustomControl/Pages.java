/*
 * Supplies the pager tests with count plain TextView pages labelled by their position. Each view
 * is added to the container when the pager asks for the page and removed when the pager lets it
 * go.
 */
package com.bx.UeLauncher.CustomControl;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A pager adapter of plain text pages "page 0", "page 1", ... for the pager tests. */
public class Pages extends PagerAdapter {
	private final int count;

	public Pages(int count) {
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TextView page = new TextView(container.getContext());
		page.setText("page " + position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is its own view, so comparing identity is enough.
		return view == object;
	}
}
