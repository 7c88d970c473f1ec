/*
 * Checks the all-apps source built from launchable apps installed through Host. Items come back in
 * name order, a pin action moves an app to the front and flags it, unpinning returns it, pins
 * survive resetItems, and removing a package drops its pin. It also runs the actions that launch
 * an app, request its uninstall and open a screen for its package, reading the intents they start.
 * Actions are picked by index from buildActions or getActions, so these tests fix that order.
 */
package com.bx.UeLauncher.query.Applicaiton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.example.uephone.stubs.Host;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllApplicationsSourceTest {

	/**
	 * An item's data is the component written as package, "/", then class.
	 */
	private static final String APPLE = "com.example.apple/com.example.apple.Main";
	private static final String ZEBRA = "com.example.zebra/com.example.zebra.Main";

	private final Application app = RuntimeEnvironment.getApplication();
	private AllApplicationsSource source;

	@Before
	public void installApps() {
		// Zebra is installed before Apple, so Apple coming first shows the list is sorted by name
		// and not kept in install order.
		Host.installLaunchableApp(app, "com.example.zebra", "com.example.zebra.Main", "Zebra");
		Host.installLaunchableApp(app, "com.example.apple", "com.example.apple.Main", "Apple");
		source = AllApplicationsSource.getInstance(app);
	}

	/**
	 * Returns the first position whose data equals the component string, or -1 when no item has
	 * it.
	 */
	private static int indexOf(List<Item> items, String data) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).data.equals(data))
				return i;
		}
		return -1;
	}

	@Test
	public void pinMovesAnAppFirstAndUnpinPutsItBackAcrossResets() {
		List<Item> items = source.resetItems(null);
		assertTrue(indexOf(items, APPLE) >= 0);
		assertTrue(indexOf(items, APPLE) < indexOf(items, ZEBRA));

		// Action 2 pins the item. The next resetItems puts pinned apps first and sets isSetTop on
		// them.
		source.buildActions().get(2).runWith(items.get(indexOf(items, ZEBRA)));
		items = source.resetItems(null);
		assertEquals(ZEBRA, items.get(0).data);
		assertTrue(items.get(0).isSetTop);
		// the cached list after a pin is the new order too
		assertEquals(ZEBRA, source.getItems(null).get(0).data);

		// Action 3 unpins the item: its flag clears and it falls back behind Apple in name order.
		source.buildActions().get(3).runWith(items.get(0));
		items = source.resetItems(null);
		assertFalse(items.get(indexOf(items, ZEBRA)).isSetTop);
		assertTrue(indexOf(items, APPLE) < indexOf(items, ZEBRA));
	}

	@Test
	public void removedPackageLosesItsPin() {
		List<Item> items = source.resetItems(null);
		source.buildActions().get(2).runWith(items.get(indexOf(items, APPLE)));
		// Pinning Apple and then Zebra puts Zebra first, so the latest pin leads the pinned apps.
		source.buildActions().get(2).runWith(items.get(indexOf(items, ZEBRA)));
		items = source.resetItems(null);
		assertEquals(ZEBRA, items.get(0).data);
		assertEquals(APPLE, items.get(1).data);

		// removeTopSetItem takes the package name, not the whole component, and the next reset no
		// longer treats Zebra as pinned.
		AllApplicationsSource.removeTopSetItem("com.example.zebra", app);
		items = source.resetItems(null);
		assertEquals(APPLE, items.get(0).data);
		assertFalse(items.get(indexOf(items, ZEBRA)).isSetTop);
	}

	@Test
	public void actionsOpenUninstallAndShowDetailsOfTheApp() {
		List<Item> items = source.resetItems(null);
		Item apple = items.get(indexOf(items, APPLE));
		List<Action> actions = source.getActions();

		// Action 0 launches the app's main activity, action 1 starts ACTION_DELETE on its package:
		// URI, and action 4 starts an intent on that same URI.
		actions.get(0).runWith(apple);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals("com.example.apple.Main", open.getComponent().getClassName());

		actions.get(1).runWith(apple);
		Intent uninstall = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.apple", uninstall.getDataString());

		actions.get(4).runWith(apple);
		assertEquals("package:com.example.apple", shadowOf(app).getNextStartedActivity().getDataString());
	}
}
