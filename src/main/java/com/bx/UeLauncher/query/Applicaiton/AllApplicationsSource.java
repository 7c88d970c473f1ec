/*
 * Launchable activities come from the package manager and are split by whether their
 * "package/activity" key appears in the pin lines held in preferences. The two groups are sorted
 * and joined, and the result is cached in items. Row actions come from buildActions and run
 * through LaunchAction.runWith, which switches on the key letter. Pin and unpin rewrite the stored
 * lines and clear the cache, so the next getItems call reads everything again. The single instance
 * keeps the application context of the first caller for all later calls.
 */
package com.bx.UeLauncher.query.Applicaiton;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.example.uephone.launcher.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Every launchable application, pinned ones first (the latest pin at the top), the rest by
 * label. The pins are kept in the preferences file "uefone.launcher.settop" as one line of
 * "package/activity" per pin.
 */
public final class AllApplicationsSource {

	private static final String PREFS_NAME = "uefone.launcher.settop";
	private static final String PREFS_KEY = "settop.items";

	private static AllApplicationsSource instance;

	private Context context;
	private List<Item> items;

	private AllApplicationsSource(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the application context of the caller.
	 */
	public static AllApplicationsSource getInstance(Context context) {
		// Only the first call's context counts; contexts passed later are ignored.
		if (instance == null) {
			instance = new AllApplicationsSource(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The cached list, loaded on the first call. The callers ask with a null filter: every
	 * application.
	 */
	public List<Item> getItems(String filter) {
		// The filter plays no part here, so a non-null filter returns the same full list.
		if (items == null) {
			items = loadItems();
		}
		return items;
	}

	/**
	 * Drops the cached list and reads the applications again.
	 */
	public List<Item> resetItems(String filter) {
		items = null;
		return getItems(filter);
	}

	private List<Item> loadItems() {
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
		List<String> pins = readPins(context);
		List<Item> pinned = new ArrayList<Item>();
		List<Item> others = new ArrayList<Item>();
		for (ResolveInfo info : infos) {
			Item item = new Item();
			// The key has the same form as a pin line, so the pin check and runWith's split on "/"
			// (package at [0], activity at [1]) both rely on it.
			item.data = info.activityInfo.packageName + "/" + info.activityInfo.name;
			item.title = info.loadLabel(pm).toString();
			// The match is exact, so a pin written for another activity of the same package does
			// not pin this one.
			item.isSetTop = pins.contains(item.data);
			if (item.isSetTop)
				pinned.add(item);
			else
				others.add(item);
		}
		// The anonymous comparator needs a final reference to read the pin order.
		final List<String> order = pins;
		Collections.sort(pinned, new Comparator<Item>() {
			@Override
			public int compare(Item a, Item b) {
				// The pin list is newest first, so a smaller index sorts earlier. For pins [b/B,
				// a/A], b/B (index 0) comes before a/A (index 1).
				return order.indexOf(a.data) - order.indexOf(b.data);
			}
		});
		final Collator collator = Collator.getInstance();
		Collections.sort(others, new Comparator<Item>() {
			@Override
			public int compare(Item a, Item b) {
				// The collator uses the default locale's ordering rules rather than raw character
				// codes.
				return collator.compare(a.title, b.title);
			}
		});
		List<Item> result = new ArrayList<Item>(pinned);
		result.addAll(others);
		return result;
	}

	/**
	 * The actions of an application row; index 0 opens it.
	 */
	public List<Action> getActions() {
		return buildActions();
	}

	/**
	 * A new list on each call, in this order: 0 open, 1 uninstall, 2 pin ('S'), 3 unpin ('R'),
	 * 4 details.
	 */
	public List<Action> buildActions() {
		// Each key letter must match a case in runWith. 'I' has no case of its own and reaches the
		// default branch.
		List<Action> actions = new ArrayList<Action>();
		actions.add(new LaunchAction(R.string.str_all_application_hint_open, 'O'));
		actions.add(new LaunchAction(R.string.str_all_application_hint_uninstall, 'U'));
		actions.add(new LaunchAction(R.string.str_all_application_hint_settotop, 'S'));
		actions.add(new LaunchAction(R.string.str_all_application_hint_removefromtop, 'R'));
		actions.add(new LaunchAction(R.string.str_all_application_hint_detail, 'I'));
		return actions;
	}

	/**
	 * Unpins every activity of the package, e.g. after it was removed.
	 */
	public static void removeTopSetItem(String packageName, Context context) {
		List<String> pins = readPins(context);
		List<String> kept = new ArrayList<String>();
		for (String pin : pins) {
			// Adding "/" means that removing "com.a" leaves "com.ab/Main" pinned.
			if (!pin.startsWith(packageName + "/"))
				kept.add(pin);
		}
		writePins(context, kept);
	}

	private static List<String> readPins(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String saved = prefs.getString(PREFS_KEY, "");
		List<String> pins = new ArrayList<String>();
		// Stored text with no pins yields no entries, because empty lines are skipped.
		for (String line : saved.split("\n")) {
			if (line.length() > 0)
				pins.add(line);
		}
		return pins;
	}

	private static void writePins(Context context, List<String> pins) {
		StringBuilder saved = new StringBuilder();
		for (String pin : pins) {
			// Each pin ends with a newline; [a/X, b/Y] is stored as "a/X\nb/Y\n".
			saved.append(pin).append("\n");
		}
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(PREFS_KEY, saved.toString()).commit();
	}

	private final class LaunchAction implements Action {
		private final int nameId;
		private final char key;

		LaunchAction(int nameId, char key) {
			this.nameId = nameId;
			this.key = key;
		}

		@Override
		public CharSequence getName() {
			return context.getString(nameId);
		}

		@Override
		public char getKey() {
			return key;
		}

		@Override
		public void runWith(Item item) {
			String[] parts = item.data.split("/");
			String packageName = parts[0];
			Intent intent;
			switch (key) {
			case 'O':
				intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setComponent(new ComponentName(packageName, parts[1]));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(intent);
				break;
			case 'U':
				intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			case 'S': {
				List<String> pins = readPins(context);
				if (!pins.contains(item.data)) {
					// Inserting at index 0 makes the newest pin sort first, and the contains check
					// keeps duplicates out.
					pins.add(0, item.data);
					writePins(context, pins);
				}
				item.isSetTop = true;
				// The cleared cache makes the next getItems call rebuild the list in the new pin
				// order.
				items = null;
				break;
			}
			case 'R': {
				List<String> pins = readPins(context);
				// Removing a key that is not in the list changes nothing, but the list is still
				// written back.
				pins.remove(item.data);
				writePins(context, pins);
				item.isSetTop = false;
				items = null;
				break;
			}
			default:
				intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.parse("package:" + packageName));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			}
		}
	}
}
