/*
 * Lists every application from AllApplicationsSource, with a long-press action menu. The root view
 * is inflated once, from a theme layout when one exists, and reused after that; loadItems fills
 * it. A long press stores the item and a trimmed action list in package fields, which
 * ActionItemClickListener reads when a menu row is chosen.
 */
package com.bx.UeLauncher;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bx.UeLauncher.CustomControl.CustomBounceListView;
import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.query.Applicaiton.Action;
import com.bx.UeLauncher.query.Applicaiton.AllApplicationsSource;
import com.bx.UeLauncher.query.Applicaiton.Item;
import com.bx.UeLauncher.theme.ThemeManager;
import com.example.uephone.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 这个类是全部功能列表类
 */
public final class SourcesFragment extends Fragment implements AdapterView.OnItemLongClickListener {
	CustomBounceListView listView;
	private AppListAdapter adapter;
	private View rootView;
	/**
	 * Set only by setContext. The menu dialog is inflated and built from it, so it must be set
	 * before the first long press.
	 */
	Context context;
	/**
	 * Raw list of Item objects. loadItems replaces it, and ActionItemClickListener clears and
	 * refills it in place.
	 */
	ArrayList items;
	/**
	 * Actions in menu-row order once the hidden one is removed; ActionItemClickListener indexes it
	 * by row position.
	 */
	List actions;
	Item selectedItem;

	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		// Built once per fragment instance; later calls only detach the kept view from its old
		// parent and return it.
		if (rootView == null) {
			System.out.println("sourcefragment: onCreateView");

			int layoutId = 0;
			ThemeManager themeManager = ThemeManager.getInstance();
			layoutId = themeManager
					.getFragmentLayoutId(2);
			// A positive id from the theme selects a themed layout; zero or less falls back to the
			// bundled fragment_sources layout.
			if (layoutId > 0) {
				themeManager = ThemeManager.getInstance();
				rootView = getLayoutInflater(paramBundle).inflate(
						themeManager.resources.getLayout(layoutId), null, true);
			} else
				rootView = getLayoutInflater(paramBundle).inflate(
						R.layout.fragment_sources, null);

			listView = (CustomBounceListView) rootView
					.findViewById(R.id.application_list);

			listView.setOnItemClickListener(new AppItemClickListener(this));
			listView.setOnItemLongClickListener(this);
		} else if (rootView.getParent() != null) {
			// A re-attach (a new pager adapter) reuses the view, so it leaves its old parent first.
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Skips the reload until the fragment has a view, because loadItems sets the adapter on
	 * listView; onActivityCreated does the first load.
	 */
	public final void reloadItems() {
		if (getView() != null)
			loadItems();
	}

	@Override
	public final void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		System.out.println("sourcesfragment onActivityCreated:");
		loadItems();
	}

	@Override
	public final void onResume() {
		super.onResume();
		System.out.println("sourcefragment: onResume");
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		System.out
				.println("=============sdjflsdflsfjkd================");

		// Dropping the cached labels and redrawing rebuilds each label under the new
		// configuration, such as a new locale.
		if (listView.getAdapter() != null) {
			((AppListAdapter) listView.getAdapter())
					.clearLabelCache();
			((AppListAdapter) listView.getAdapter())
					.notifyDataSetChanged();
		}

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds a fresh list from getItems(null) and binds a new adapter to it. If the source throws,
	 * the empty list made just before is bound, so no rows show.
	 */
	void loadItems() {
		try {
			items = new ArrayList();
			items.addAll(AllApplicationsSource.getInstance(getActivity()).getItems(null));
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		if (items != null) {
			if (adapter != null)
				adapter = null;
			adapter = new AppListAdapter(this, getActivity(),items);
			listView.setAdapter(adapter);
		}
	}

	public final void setContext(Context paramContext) {
		this.context = paramContext;
	}

	public final void refreshList() {
		listView.requestFocusFromTouch();
		listView.setSelection(0);
		AppListAdapter listAdapter = (AppListAdapter) listView
				.getAdapter();
		if (listAdapter != null)
			listAdapter.clearSelection();
	}

	/**
	 * Which action is hidden depends on the row: for a pinned item at position 0 it is the one
	 * keyed 'S', for an unpinned item the one keyed 'R', and for a pinned item lower down none is
	 * hidden. E.g. four actions and an unpinned item give a three-slot array; the 'R' action is
	 * skipped and then removed from actions, so three rows match three actions.
	 */
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		selectedItem = (Item) parent.getItemAtPosition(position);
		ToastHelper.show(selectedItem.data, false);
		AllApplicationsSource applicationsSource = AllApplicationsSource.getInstance(getActivity());

		this.actions = applicationsSource.buildActions();

		int i;
		i = actions.size();
		// one action is skipped below unless the item is pinned and not first
		if (!((selectedItem.isSetTop) && (position != 0)))
			i = i - 1;

		int j = 0;
		String[] menuTexts = new String[i];
		int hiddenIndex = -1;
		for (Iterator localIterator = actions.iterator(); localIterator
				.hasNext();) {
			Action localAction = (Action) localIterator.next();
			if (((selectedItem.isSetTop) && (localAction.getKey() == 'S')
					&& (position == 0))
					|| ((!selectedItem.isSetTop) && (localAction.getKey() == 'R'))) {
				// j equals this action's index in actions because nothing was skipped before it.
				// At most one S or R match may occur, or menuTexts overflows.
				hiddenIndex = j;
				continue;
			}

			menuTexts[j++] = String.format("%s (%s)",
					new Object[] { localAction.getName(),
							Character.valueOf(localAction.getKey()) });
		}

		// Removing after the loop avoids changing the list under its iterator, and it leaves
		// actions in the same order as the menu rows.
		if (hiddenIndex >= 0)
			actions.remove(hiddenIndex);

		// Each row is a one-entry map that SimpleAdapter binds to R.id.item_text through the
		// itemText key.
		List localList = new ArrayList();
		for (int row = 0; row < menuTexts.length; row++) {
			Map map = new HashMap();
			map.put("itemText", menuTexts[row]);
			localList.add(map);

		}

		LayoutInflater localLayoutInflater = LayoutInflater.from(context);
		View contextView = localLayoutInflater.inflate(
				R.layout.uephone_optionmenu_layout, null);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contextView);
		dialog.setOnKeyListener(new MenuKeyListener(this));
		ListView optionmenu = (ListView) contextView
				.findViewById(R.id.uephone_optionmenu_listview);
		Window window = dialog.getWindow();
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams wl = window.getAttributes();

		// The window is full width with content height, pinned to the bottom, and has its own
		// animation style.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.title_bg_gray));
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.optionmenuanimation);

		SimpleAdapter simpleAdapter = new SimpleAdapter(context, localList,
				R.layout.uephone_optionmenu_itemmenu,
				new String[] { "itemText" }, new int[] { R.id.item_text });

		optionmenu.setAdapter(simpleAdapter);
		// The listener gets the dialog so it can dismiss it after running the chosen action.
		optionmenu
				.setOnItemClickListener(new ActionItemClickListener(this,
								dialog));
		dialog.show();

		// Returning true consumes the long press, so the row's tap action does not also run.
		return true;
	}	
}
