/*
 * Robolectric tests that take the launcher through its splash screen and then check the home page,
 * ad banner, tiles, SOS dialog, app-list pinning and theme switching. setUp installs the host's
 * launchable apps before every test, and most tests then call start() to pass from LoadingActivity
 * into UefoneLauncherActivity. Started activities are popped from the application's shadow queue,
 * so each nextStarted call consumes one intent; dialogs and toasts are read from Robolectric's
 * latest-dialog and latest-toast records. Timers are driven by advancing the main looper's clock
 * instead of sleeping.
 */
package com.bx.UeLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bx.UeLauncher.Sos.Uephone_SOS_MainScrenn;
import com.bx.UeLauncher.Sos.Uephone_SOS_Setting;
import com.bx.UeLauncher.Weather.WeatherMainScreen;
import com.bx.UeLauncher.calllog.CalllogBaseActivity;
import com.bx.UeLauncher.phonebook.uephone_phonebook;
import com.bx.UeLauncher.query.Applicaiton.AllApplicationsSource;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.bx.UeLauncher.removeAD.uefone_removead;
import com.bx.UeLauncher.settings.SettingsActivity;
import com.bx.UeLauncher.sms.uephone_smsinbox_main;
import com.bx.UeLauncher.theme.ListAllTheme;
import com.bx.UeLauncher.torch.FlashlightTorch;
import com.example.uephone.launcher.R;
import com.example.uephone.stubs.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/**
	 * Set before every test; the helpers and tests use it for the package manager, the
	 * started-activity queue, preferences and broadcasts.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Host.installLaunchableApps(app);
		// The app list source is a singleton that outlives a single test, so resetItems is called
		// after the install, letting each test read a list that holds the apps just installed.
		AllApplicationsSource.getInstance(app).resetItems(null);
	}

	/**
	 * Moves the main looper's clock forward by ms and runs every message due by then, so
	 * postDelayed timers fire without real waiting.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The launcher intent, the splash, then the launcher screen it opens. */
	private UefoneLauncherActivity start() {
		// Resolves the MAIN/LAUNCHER intent for this package; the first test shows it targets
		// LoadingActivity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(LoadingActivity.class, launch).setup();
		// The splash forwards only after one second (see the first test), so 1000 ms is the
		// shortest wait that leaves its next intent in the queue.
		idle(1000);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(UefoneLauncherActivity.class.getName(), next.getComponent().getClassName());
		// The launcher is built from the exact intent the splash sent, and 200 ms more lets work
		// it posts while starting run before the test looks at it.
		UefoneLauncherActivity launcher = Robolectric.buildActivity(UefoneLauncherActivity.class, next).setup().get();
		idle(200);
		return launcher;
	}

	/**
	 * Walks the subtree depth first and appends every TextView's text followed by '|', hidden and
	 * empty ones included; two labels "Phone" and "SOS" give "Phone|SOS|". Tests match this with
	 * contains or startsWith.
	 */
	private static String texts(View view) {
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView) {
			all.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

	/**
	 * Pops the next started intent, or returns null when none is left, so two calls never return
	 * the same intent.
	 */
	private static Intent nextStarted(Application app) {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void splashWaitsOneSecondIgnoresBackAndForwardsAtOnceWhenLauncherLives() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
		// Back is pressed at once to show it neither finishes the splash nor shortens the wait: at
		// 900 ms nothing has started and the splash is alive.
		splash.onBackPressed();
		idle(900);
		assertNull(nextStarted(app));
		assertFalse(splash.isFinishing());
		// The extra 100 ms reaches the one-second mark, where the launcher intent is sent and the
		// splash finishes.
		idle(100);
		assertNotNull(nextStarted(app));
		assertTrue(splash.isFinishing());

		// With a launcher activity already running, a new splash forwards to it during setup, with
		// no idle in between, and finishes itself.
		start();
		LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
		assertEquals(UefoneLauncherActivity.class.getName(), nextStarted(app).getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void homePageShowsTilesDateAndVersionAndTabsSwitchToAllApps() {
		UefoneLauncherActivity launcher = start();
		View home = launcher.findViewById(R.id.mainmenu_common_scroolview);
		String shown = texts(home);
		for (String label : new String[] { "Phone", "Messages", "Contacts", "Weather", "SOS", "Launcher settings", "Wi-Fi" }) {
			assertTrue(label + " in " + shown, shown.contains(label));
		}
		String date = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
		// The date line must begin with today's date as yyyy/MM/dd and then " (".
		assertTrue(((TextView) launcher.findViewById(R.id.main_bt_datetime)).getText().toString().startsWith(date + " ("));
		assertEquals("Version v1.0", ((TextView) launcher.findViewById(R.id.uephone_version)).getText().toString());

		// The pager does not consume a touch, so pages change through the tab titles text1 and
		// text2 rather than by swiping.
		assertFalse(launcher.viewPager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0)));
		launcher.findViewById(R.id.text2).performClick();
		idle(100);
		// text2 selects page 1, the all-apps list, which must show the installed Calculator.
		assertEquals(1, launcher.viewPager.getCurrentItem());
		ListView apps = (ListView) launcher.findViewById(R.id.application_list);
		assertTrue(texts(apps).contains("Calculator"));
		launcher.findViewById(R.id.text1).performClick();
		assertEquals(0, launcher.viewPager.getCurrentItem());
		// Going back to page 0 also turns the text1 tab title black.
		assertEquals(android.graphics.Color.BLACK, ((TextView) launcher.findViewById(R.id.text1)).getCurrentTextColor());
	}

	@Test
	public void adShowsOnResumeOpensRemoveAdHidesAfterFourteenSecondsAndStaysOffOnceRemoved() {
		UefoneLauncherActivity launcher = start();
		View ad = launcher.findViewById(R.id.adgifview);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// Tapping the banner starts the remove-ad screen.
		ad.performClick();
		Intent removeAd = nextStarted(app);
		assertEquals(uefone_removead.class.getName(), removeAd.getComponent().getClassName());
		// 14 seconds after being shown, the banner hides itself.
		idle(14000);
		assertEquals(View.GONE, ad.getVisibility());

		// enableAd with onResume shows the banner again; confirming in the remove-ad screen then
		// keeps it hidden on resume, makes checkAdStatus false, and a newly built launcher also
		// starts with it hidden.
		launcher.enableAd();
		launcher.onResume();
		assertEquals(View.VISIBLE, ad.getVisibility());
		Robolectric.buildActivity(uefone_removead.class, removeAd).setup().get().findViewById(R.id.removead_confirm).performClick();
		launcher.onResume();
		assertEquals(View.GONE, ad.getVisibility());
		assertFalse(Utils.getInstance().checkAdStatus());
		UefoneLauncherActivity next = Robolectric.buildActivity(UefoneLauncherActivity.class).setup().get();
		assertEquals(View.GONE, next.findViewById(R.id.adgifview).getVisibility());
	}

	@Test
	public void tilesOpenTheAppsOwnScreens() {
		UefoneLauncherActivity launcher = start();
		int[] tiles = { R.id.main_bt_weither, R.id.main_bt_dial, R.id.main_bt_sms, R.id.main_bt_phb,
				R.id.mainmenu_desktopsetting, R.id.mainmenu_torch };
		Class<?>[] screens = { WeatherMainScreen.class, CalllogBaseActivity.class, uephone_smsinbox_main.class,
				uephone_phonebook.class, SettingsActivity.class, FlashlightTorch.class };
		// tiles and screens are parallel arrays: the tile at index i must start the screen class
		// at index i.
		for (int i = 0; i < tiles.length; i++) {
			launcher.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(app).getComponent().getClassName());
		}
	}

	@Test
	public void withoutAMobileNetworkTheDataAndWeatherTilesStillWork() {
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// No mobile network info and a disconnected Wi-Fi: the data tile must still have a click
		// handler, take a click and an airplane-mode broadcast, and the weather tile must still
		// open its screen.
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		UefoneLauncherActivity launcher = start();
		assertTrue(launcher.findViewById(R.id.mainmenu_gprs).hasOnClickListeners());
		launcher.findViewById(R.id.mainmenu_gprs).performClick();
		app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
		// Runs the broadcast delivery queued on the main looper before the next tile is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		launcher.findViewById(R.id.main_bt_weither).performClick();
		assertEquals(WeatherMainScreen.class.getName(), nextStarted(app).getComponent().getClassName());
	}

	@Test
	public void tilesOpenTheFirstInstalledAppOrSayNotInstalled() {
		UefoneLauncherActivity launcher = start();
		launcher.findViewById(R.id.mainmenu_calc).performClick();
		// The calculator tile starts an activity from the com.android.calculator2 package.
		assertEquals("com.android.calculator2", nextStarted(app).getComponent().getPackageName());
		launcher.findViewById(R.id.mainmenu_video).performClick();
		// No video app is installed, so nothing starts and a toast says so.
		assertNull(nextStarted(app));
		assertEquals("App not installed", ShadowToast.getTextOfLatestToast());
		launcher.findViewById(R.id.mainmenu_browser).performClick();
		// The browser tile opens a fixed portal URL as the intent data.
		assertEquals(Uri.parse("http://portal.example/home/"), nextStarted(app).getData());
		launcher.findViewById(R.id.mainmenu_imageview).performClick();
		Intent gallery = nextStarted(app);
		assertEquals(android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI, gallery.getData());
		assertEquals("image/*", gallery.getType());
	}

	@Test
	public void sosTileWithoutContactOffersSettings() {
		UefoneLauncherActivity launcher = start();
		launcher.findViewById(R.id.mainmenu_sos).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("No SOS contact is set"));
		// OK in the no-contact dialog opens the SOS settings and closes the dialog.
		dialog.findViewById(R.id.uephone_confrim_dialog_ok).performClick();
		assertEquals(Uephone_SOS_Setting.class.getName(), nextStarted(app).getComponent().getClassName());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sosTileCountsDownToTheSosScreenAndCancelStopsIt() {
		// A contact id stored under "contactid4" in the Phone_Shortcut preferences becomes the SOS
		// contact, the same key SosTest uses.
		String id = String.valueOf(Utils.getInstance().createContactEntry(app, "Anna", "5551234"));
		app.getSharedPreferences("Phone_Shortcut", 0).edit().putString("contactid4", id).commit();
		UefoneLauncherActivity launcher = start();

		launcher.findViewById(R.id.mainmenu_sos).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel stops the countdown: 6 seconds later nothing has started.
		dialog.findViewById(R.id.uephone_confrim_dialog_cancel).performClick();
		idle(6000);
		assertNull(nextStarted(app));

		launcher.findViewById(R.id.mainmenu_sos).performClick();
		dialog = ShadowDialog.getLatestDialog();
		idle(2000);
		// After 2 seconds the OK button shows the time left ending in " sec"; by 6 seconds the SOS
		// screen has started and the dialog is closed.
		assertTrue(((TextView) dialog.findViewById(R.id.uephone_confrim_dialog_ok)).getText().toString().endsWith(" sec"));
		idle(4000);
		assertEquals(Uephone_SOS_MainScrenn.class.getName(), nextStarted(app).getComponent().getClassName());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void wifiLongPressShowsTheSosDialog() {
		UefoneLauncherActivity launcher = start();
		// A long press on the Wi-Fi tile shows a dialog within 10 ms.
		launcher.findViewById(R.id.mainmenu_walan).performLongClick();
		idle(10);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pinningAnAppMovesItFirstAndSurvivesAReset() {
		UefoneLauncherActivity launcher = start();
		launcher.findViewById(R.id.text2).performClick();
		ListView apps = (ListView) launcher.findViewById(R.id.application_list);
		// populateItems makes the ListView create its row views, so getChildAt works without a
		// layout pass.
		shadowOf(apps).populateItems();
		View lastRow = apps.getChildAt(apps.getChildCount() - 1);
		String label = ((TextView) lastRow.findViewById(R.id.title)).getText().toString();
		// The action button opens a panel row after the row it belongs to; with the last row
		// chosen, the panel becomes the last child.
		lastRow.findViewById(R.id.application_action).performClick();
		shadowOf(apps).populateItems();
		View panelRow = apps.getChildAt(apps.getChildCount() - 1);
		assertEquals("Pin to top", ((TextView) panelRow.findViewById(R.id.uephone_confrim_dailog_sim1)).getText().toString());
		// "Pin to top" moves the app to position 0 in the shown list and in the source, where it
		// stays after resetItems.
		panelRow.findViewById(R.id.uephone_confrim_dailog_sim1).performClick();
		shadowOf(apps).populateItems();
		assertEquals(label, ((TextView) apps.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals(label, AllApplicationsSource.getInstance(app).resetItems(null).get(0).title);

		String pinned = AllApplicationsSource.getInstance(app).getItems(null).get(0).data;
		// Item data has the form "package/activity", so the part before '/' is the package; once
		// that package's removal broadcast is handled, the first item after a reset is no longer
		// pinned.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pinned.split("/")[0])));
		idle(10);
		assertFalse(AllApplicationsSource.getInstance(app).resetItems(null).get(0).isSetTop);
	}

	/** Lays the list out less than three rows high (a row is 72 px). */
	private static void layOut(ListView list) {
		// At 200 px high with 72 px rows the list shows rows 0 and 1 whole and row 2 cut off (200
		// / 72 is about 2.8).
		list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 300, 200);
	}

	@Test
	public void openingTheLastRowsActionsScrollsDownAndClosingThemScrollsBack() {
		UefoneLauncherActivity launcher = start();
		launcher.findViewById(R.id.text2).performClick();
		ListView apps = (ListView) launcher.findViewById(R.id.application_list);
		layOut(apps);
		// Opening row 2's actions needs room below it, so after layout the list has scrolled one
		// row and the first visible position is 1.
		apps.getChildAt(2).findViewById(R.id.application_action).performClick();
		layOut(apps);
		assertEquals(1, apps.getFirstVisiblePosition());
		// With position 1 first, child 1 is still adapter row 2; closing its actions scrolls the
		// list back to position 0.
		apps.getChildAt(1).findViewById(R.id.application_action).performClick();
		layOut(apps);
		assertEquals(0, apps.getFirstVisiblePosition());
	}

	@Test
	public void choosingAThemeSavesItAndRebuildsTheLauncherPages() {
		UefoneLauncherActivity launcher = start();
		Object before = launcher.viewPager.getAdapter();
		ListAllTheme themes = Robolectric.buildActivity(ListAllTheme.class).setup().get();
		ListView list = (ListView) themes.findViewById(R.id.themelist);
		shadowOf(list).populateItems();
		assertTrue(texts(list).startsWith("Default theme|"));
		// Each pass first saves another theme name and then picks item 0, "Default theme", so
		// every click is a change away from a different theme.
		for (int i = 0; i < 2; i++) {
			com.bx.UeLauncher.device.SettingsStore.getInstance().saveString("save.theme", "other.theme");
			shadowOf(list).performItemClick(0);
			idle(100);
		}
		// Choosing the default theme stores the app's own package name under save.theme.
		assertEquals(app.getPackageName(), com.bx.UeLauncher.device.SettingsStore.getInstance().getString("save.theme"));
		// The launcher replaces its pager adapter, and the rebuilt home page and app list still
		// show their content.
		assertTrue(before != launcher.viewPager.getAdapter());
		assertTrue(texts(launcher.findViewById(R.id.mainmenu_common_scroolview)).contains("Phone"));
		assertTrue(texts(launcher.findViewById(R.id.application_list)).contains("Calculator"));
	}
}
