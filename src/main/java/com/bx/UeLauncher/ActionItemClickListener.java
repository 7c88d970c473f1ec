/*
 * Handles a tap on a row of the long-press action menu. It runs the chosen action on the
 * fragment's selected item, closes the menu dialog, and rebuilds the fragment's application list
 * from AllApplicationsSource.
 */
package com.bx.UeLauncher;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.bx.UeLauncher.query.Applicaiton.Action;
import com.bx.UeLauncher.query.Applicaiton.AllApplicationsSource;

final class ActionItemClickListener implements AdapterView.OnItemClickListener {
	private SourcesFragment fragment;
	private final Dialog dialog;

	ActionItemClickListener(SourcesFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	/**
	 * The row position indexes fragment.actions directly, which works because onItemLongClick
	 * removes the hidden action from that list before the menu is shown.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		((Action) fragment.actions.get(position)).runWith(fragment.selectedItem);
		dialog.dismiss();
		if (fragment.items != null)
			fragment.items.clear();
		fragment.items.addAll((AllApplicationsSource.getInstance(fragment.getActivity())).resetItems(null));
			
		if (fragment.items != null)
			fragment.listView.setAdapter(new AppListAdapter(fragment, fragment.context, fragment.items));
	}
}
