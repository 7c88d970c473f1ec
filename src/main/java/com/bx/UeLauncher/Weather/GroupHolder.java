/*
 * Holds the views of one city list row so a recycled row skips repeated view lookups.
 */
package com.bx.UeLauncher.Weather;

import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupHolder {

	final ItemsAdapter adapter;
	TextView textivewname;
	TextView textivewadd;

	TextView textviewcurrent;
	RelativeLayout root;

	GroupHolder(ItemsAdapter adapter) {
		this.adapter = adapter;
	}

}
