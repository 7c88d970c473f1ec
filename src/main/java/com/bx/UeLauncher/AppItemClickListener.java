/*
 * Launches an application when a row of the sources list is tapped, by running the first action of
 * AllApplicationsSource on the Item at that position.
 */
package com.bx.UeLauncher;

import android.view.View;
import android.widget.AdapterView;

import com.bx.UeLauncher.query.Applicaiton.Action;
import com.bx.UeLauncher.query.Applicaiton.AllApplicationsSource;
import com.bx.UeLauncher.query.Applicaiton.Item;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	private SourcesFragment fragment;

	AppItemClickListener(SourcesFragment launcher) {
		fragment = launcher;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View paramView,
			int paramInt, long paramLong) {
		Item item = (Item) adapter.getItemAtPosition(paramInt);
		// A null row item, a null source or an empty action list each turn the tap into a no-op.
		if (item == null)
			return;
		AllApplicationsSource source = AllApplicationsSource
				.getInstance(fragment.getActivity());
		if ((source != null)
				&& (source.getActions().size() > 0))
			((Action) source.getActions().get(0))
					.runWith(item);
	}
}
