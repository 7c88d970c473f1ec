/*
 * Runs the update check from the settings list's update row under Robolectric, against the server
 * reached through the http.proxyPort system property. Each test taps the row, then waitFor idles
 * the main looper while worker threads reach the server. It then checks the dialogs, toasts, the
 * row's badge, the started install intent and the stored version. The cases are a newer version
 * downloaded and installed, a download whose signer differs from the app's, the same version, and
 * three network failures.
 */
package com.bx.UeLauncher.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.BadgeView;
import com.bx.UeLauncher.device.SettingsStore;
import com.bx.UeLauncher.settings.SettingsActivity;
import com.example.uephone.launcher.R;
import com.example.uephone.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/** The update check against the stand-in update server (stubs/update.example: versioncode 2, name 1.1). */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void phoneWithStorage() throws Exception {
		// These flags are static and outlive a test, so each test resets them and starts from no
		// pending update.
		UpdateManager.needUpdate = false;
		UpdateManager.clickAgainShown = false;
		// The download is written under external storage, so storage must read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private SettingsActivity settings() {
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	/** The update row of the settings list, as the list draws it. */
	private static View updateRow(SettingsActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView text = (TextView) row.findViewById(R.id.setting_itemtext);
			if (text != null && "Software update".equals(text.getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no update row");
	}

	private static void tapUpdate(SettingsActivity activity) {
		// The click goes to the row's text view, not to the row itself.
		updateRow(activity).findViewById(R.id.setting_itemtext).performClick();
	}

	/**
	 * Searches depth-first, the view itself and then each child in order, giving null when no
	 * BadgeView is found.
	 */
	private static BadgeView badge(View view) {
		if (view instanceof BadgeView) {
			return (BadgeView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				BadgeView found = badge(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the main looper until the worker threads' answer has arrived. */
	private static void waitFor(Condition condition) throws InterruptedException {
		// At most 200 passes of 25 ms, about 5 seconds; idling the main looper lets the results
		// posted by the worker threads run.
		for (int i = 0; i < 200 && !condition.met(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The condition is checked again after the loop, so a timeout fails with "timed out"
		// rather than at a later, less clear assertion.
		assertTrue("timed out", condition.met());
	}

	private interface Condition {
		boolean met();
	}

	private static boolean toastShown() {
		return ShadowToast.getTextOfLatestToast() != null;
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		SettingsActivity activity = settings();
		tapUpdate(activity);
		// Tapping first shows a progress dialog, and the check has finished once another dialog
		// replaces it as the latest.
		final Dialog checking = ShadowDialog.getLatestDialog();
		assertTrue(checking instanceof ProgressDialog && checking.isShowing());
		waitFor(() -> ShadowDialog.getLatestDialog() != checking);
		assertFalse(checking.isShowing());
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("A new version is available. Update now?",
				((TextView) confirm.findViewById(R.id.uephone_confrim_dailog_confrimtext)).getText().toString());
		assertTrue(UpdateManager.needUpdate);
		// A pending update shows the badge on the update row.
		assertEquals(View.VISIBLE, badge(updateRow(activity)).getVisibility());

		// The expected download path carries the version name 1.1 in its file name.
		File apk = new File(Environment.getExternalStorageDirectory(), "download/jianyibao_v1.1.apk");
		confirm.findViewById(R.id.uephone_confrim_dialog_ok).performClick();
		Dialog download = ShadowDialog.getLatestDialog();
		ProgressBar bar = (ProgressBar) download.findViewById(R.id.update_progress);
		// The install intent may be started from the application or from the activity, so both are
		// watched; it is then read from the activity.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + apk.getPath(), install.getData().toString());
		// The saved file is as long as the apk under stubs/update.example.
		assertEquals(new File("stubs/update.example/launcher/jianyibao_v1.1.apk").length(), apk.length());
		assertTrue(bar.getProgress() >= 95);
		// The stored record ends with the server's version code and name, 2 and 1.1.
		assertTrue(SettingsStore.getInstance().getString("uefone.lastupdate.version.info").endsWith("/2/1.1"));
		assertFalse(download.isShowing());
	}

	@Test
	public void downloadSignedWithAnotherKeyIsNotInstalled() throws Exception {
		// Giving the app an arbitrary signature makes it differ from the downloaded apk's signer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
		SettingsActivity activity = settings();
		tapUpdate(activity);
		final Dialog checking = ShadowDialog.getLatestDialog();
		waitFor(() -> ShadowDialog.getLatestDialog() != checking);
		ShadowDialog.getLatestDialog().findViewById(R.id.uephone_confrim_dialog_ok).performClick();
		Dialog download = ShadowDialog.getLatestDialog();
		waitFor(() -> !download.isShowing());
		// The file is kept, but no install is started.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "download/jianyibao_v1.1.apk").exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void sameVersionSaysNewestThenAnswersAtOnce() throws Exception {
		// The installed version code equals the server's 2, so no update is offered.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		SettingsActivity activity = settings();
		tapUpdate(activity);
		Dialog checking = ShadowDialog.getLatestDialog();
		waitFor(UpdateManagerTest::toastShown);
		assertEquals("You already have the newest version.", ShadowToast.getTextOfLatestToast());
		assertFalse(checking.isShowing());
		assertFalse(UpdateManager.needUpdate);
		assertEquals(View.GONE, badge(updateRow(activity)).getVisibility());
		// a second tap answers without asking the server again
		ShadowToast.reset();
		tapUpdate(activity);
		assertEquals("You already have the newest version.", ShadowToast.getTextOfLatestToast());
		// No new dialog was shown; the latest is still the one from the first check.
		assertEquals(checking, ShadowDialog.getLatestDialog());
	}

	@Test
	public void unreachableServerVersionFileWithoutCodeOrNoNetworkGiveTheNetworkError() throws Exception {
		// The proxy port is saved and restored in finally, because the later checks in this test
		// and the other tests go through it.
		String port = System.getProperty("http.proxyPort");
		// This port was bound and then closed, so connecting to it is refused.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		try {
			tapUpdate(settings());
			waitFor(UpdateManagerTest::toastShown);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals("Network unavailable. Try again later.", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		ShadowToast.reset();
		// A local server that answers every path with a version file holding a name but no version
		// code.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> StubServer.send(exchange, 200,
				"<update><versionname>1.1</versionname></update>".getBytes("UTF-8"), "text/xml"));
		server.start();
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			tapUpdate(settings());
			waitFor(UpdateManagerTest::toastShown);
		} finally {
			System.setProperty("http.proxyPort", port);
			server.stop(0);
		}
		assertEquals("Network unavailable. Try again later.", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		ShadowToast.reset();
		ShadowDialog.reset();
		// With no active network the error comes at once and no progress dialog is shown, so
		// nothing is awaited.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tapUpdate(settings());
		assertEquals("Network unavailable. Try again later.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
