/*
 * Robolectric tests of the launcher's Application subclass: the start test checks that creating
 * the application exposes itself as the singleton, copies in a non-empty city database,
 * initialises the image loader, registers an SMS content observer and lists the launcher itself
 * among the apps. The locale test changes the default Locale and checks the language tag and the
 * Chinese check; the @After hook puts the default back so later tests are not affected.
 */
package com.bx.UeLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.ContentObserver;
import android.net.Uri;

import com.bx.UeLauncher.query.Applicaiton.AllApplicationsSource;
import com.bx.UeLauncher.query.Applicaiton.Item;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UeLauncherApplicationTest {

	/**
	 * The default locale is captured when the test object is created, before any test changes it.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void startOpensTheCityDatabaseSetsUpTheLoaderAndTheSmsObserverAndListsTheApps() {
		UeLauncherApplication app = (UeLauncherApplication) RuntimeEnvironment.getApplication();
		assertSame(app, UeLauncherApplication.getInstance());
		// The city database must exist as a non-empty file in the app's data directory once the
		// application has started.
		assertTrue(new File("/data/data/com.example.uephone.launcher/city2.db").length() > 0);
		assertNotNull(app.getCityDB());
		assertTrue(ImageLoader.getInstance().isInited());

		boolean observed = false;
		for (ContentObserver observer : shadowOf(app.getContentResolver())
				.getContentObservers(Uri.parse("content://sms"))) {
			observed |= observer.getClass().getSimpleName().equals("SmsObserver");
		}
		assertTrue(observed);

		boolean launcherListed = false;
		for (Item item : AllApplicationsSource.getInstance(app).getItems(null)) {
			// The launcher itself must be in the app list, as "package/activity" data pointing at
			// LoadingActivity.
			launcherListed |= item.data.equals("com.example.uephone.launcher/com.bx.UeLauncher.LoadingActivity");
		}
		assertTrue(launcherListed);
	}

	@Test
	public void onlyMainlandAndTaiwanChineseCountAsChinese() {
		UeLauncherApplication app = UeLauncherApplication.getInstance();
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		// zh-CN gives "zh-CN" and counts as Chinese; zh-HK gives only "zh" and does not; pt-BR
		// keeps its country; de-DE gives only "de".
		assertEquals("zh-CN", UeLauncherApplication.getLocaleLanguage());
		assertTrue(app.isChineseLocale());
		Locale.setDefault(new Locale("zh", "HK"));
		assertEquals("zh", UeLauncherApplication.getLocaleLanguage());
		assertFalse(app.isChineseLocale());
		Locale.setDefault(new Locale("pt", "BR"));
		assertEquals("pt-BR", UeLauncherApplication.getLocaleLanguage());
		Locale.setDefault(Locale.GERMANY);
		assertEquals("de", UeLauncherApplication.getLocaleLanguage());
	}
}
