package com.example.uephone.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;

import com.android.internal.telephony.ISms;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;

/**
 * The host's part of a start, what a phone does around the app's own start (used by
 * HostApplication): the app's data folder, the permissions granted at install, the app's signing certificate, the system
 * providers' stand-ins under their authorities, the stand-in server behind the HTTP proxy, the
 * app's raw sounds known to ShadowMediaPlayer, the SMS service, and no singleton of the app made
 * yet; after the app's onCreate, the services it started are created. Also installs launchable apps into the package manager.
 */
public final class Host {

	private Host() {
	}

	/** Everything the phone has ready before the app's own onCreate runs. */
	public static void prepare(Application app) {
		clearSingletons();
		new File("/data/data/" + app.getPackageName()).mkdirs();
		grantRequestedPermissions(app);
		signInstalledApp(app);
		SqliteProvider.closeAll();
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsProvider.AUTHORITY);
		Robolectric.setupContentProvider(IccProvider.class, "icc");
		Robolectric.setupContentProvider(MessagingProvider.class, MessagingProvider.AUTHORITIES);
		Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		try {
			StubServer.start();
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server did not start", e);
		}
		addRawSounds(app);
		smsService();
	}

	/**
	 * A phone starts the app in a new process, whose singletons are not made yet; Robolectric keeps
	 * one class loader for all tests, so every static field of an app class that holds an instance
	 * of that class is emptied here, and the image loader is not set up yet.
	 */
	static void clearSingletons() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		try {
			for (URL root : Collections.list(Host.class.getClassLoader().getResources("com/bx/UeLauncher"))) {
				if ("file".equals(root.getProtocol())) {
					clearSingletons(new File(root.getPath()), "com.bx.UeLauncher");
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void clearSingletons(File folder, String packageName) {
		File[] files = folder.listFiles();
		for (File file : files == null ? new File[0] : files) {
			String name = file.getName();
			if (file.isDirectory()) {
				clearSingletons(file, packageName + "." + name);
				continue;
			}
			if (!name.endsWith(".class")) {
				continue;
			}
			try {
				Class<?> type = Class.forName(packageName + "." + name.substring(0, name.length() - 6), false,
						Host.class.getClassLoader());
				for (Field field : type.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() == type) {
						field.setAccessible(true);
						field.set(null, null);
					}
				}
			} catch (ReflectiveOperationException | LinkageError e) {
				// a class that cannot be loaded here holds no singleton of a start
			}
		}
	}

	/** The phone's SMS service, which SmsManager asks for the subscription of each message. */
	static void smsService() {
		Object service = new Object() {
			@SuppressWarnings("unused")
			public IBinder asBinder() {
				return new Binder();
			}
		};
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class, service));
	}

	/** A target-19 app gets every permission its manifest asks for when it is installed. */
	static void grantRequestedPermissions(Application app) {
		try {
			PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			shadowOf(app).grantPermissions(info.requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** An installed app is signed: here with the test key of stubs/testkey.p12 (alias test, password uephone). */
	static void signInstalledApp(Application app) {
		try (InputStream in = new FileInputStream("stubs/testkey.p12")) {
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(in, "uephone".toCharArray());
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
					new Signature[] { new Signature(store.getCertificate("test").getEncoded()) };
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets MediaPlayer.create(context, R.raw.x) play each sound, for as long as the sound lasts. */
	static void addRawSounds(Application app) {
		Class<?> raw;
		try {
			raw = Class.forName(app.getPackageName() + ".R$raw");
		} catch (ClassNotFoundException e) {
			return;
		}
		for (Field field : raw.getFields()) {
			try {
				int id = field.getInt(null);
				DataSource source = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id);
				int duration = durationMs(app, id);
				ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 0);
				// Robolectric restarts a looping sound in its completion event and then schedules the
				// next event once more, which would double the pending events at every loop: drop the
				// one the restart scheduled.
				info.scheduleEventAtOffset(duration, (player, shadow) -> {
					if (player.isLooping()) {
						shadow.getHandler().removeMessages(ShadowMediaPlayer.MEDIA_EVENT);
					}
				});
				ShadowMediaPlayer.addMediaInfo(source, info);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** A WAV file's length from its header (byte rate and data size); 1 s for anything else. */
	private static int durationMs(Context context, int id) {
		byte[] head = new byte[64];
		int read = 0;
		try (InputStream in = context.getResources().openRawResource(id)) {
			int n;
			while (read < head.length && (n = in.read(head, read, head.length - read)) > 0) {
				read += n;
			}
		} catch (IOException e) {
			return 1000;
		}
		if (read < 44 || !new String(head, 0, 4).equals("RIFF") || !new String(head, 8, 4).equals("WAVE")) {
			return 1000;
		}
		int byteRate = littleEndian(head, 28);
		for (int chunk = 12; chunk + 8 <= read; chunk += 8 + littleEndian(head, chunk + 4)) {
			if (new String(head, chunk, 4).equals("data") && byteRate > 0) {
				return (int) (littleEndian(head, chunk + 4) * 1000L / byteRate);
			}
		}
		return 1000;
	}

	private static int littleEndian(byte[] bytes, int at) {
		return (bytes[at] & 0xff) | (bytes[at + 1] & 0xff) << 8 | (bytes[at + 2] & 0xff) << 16
				| (bytes[at + 3] & 0xff) << 24;
	}

	/**
	 * Creates (and starts) each service the app has asked to start so far, as the phone would;
	 * Robolectric only records the request. Returns how many were created.
	 */
	@SuppressWarnings("unchecked")
	public static int createStartedServices(Application app) {
		int count = 0;
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			ComponentName component = intent.getComponent();
			if (component == null) {
				ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
				if (info == null) {
					continue;
				}
				component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
			}
			try {
				Class<? extends Service> service = (Class<? extends Service>) Class.forName(component.getClassName());
				Robolectric.buildService(service, intent).create().startCommand(0, ++count);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		return count;
	}

	/** Installs one app with a launcher entry (MAIN/LAUNCHER) into the package manager. */
	public static void installLaunchableApp(Context context, String packageName, String activityName, String label) {
		ApplicationInfo application = new ApplicationInfo();
		application.packageName = packageName;
		application.nonLocalizedLabel = label;
		application.enabled = true;
		application.flags = ApplicationInfo.FLAG_INSTALLED;
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = application;
		shadowOf(context.getPackageManager()).installPackage(info);
		ComponentName component = new ComponentName(packageName, activityName);
		ActivityInfo activity = shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
		activity.nonLocalizedLabel = label;
		activity.applicationInfo = application;
		activity.exported = true;
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, launcher);
	}

	/** A clock, a calculator and a calendar, as a phone comes with. */
	public static void installLaunchableApps(Context context) {
		installLaunchableApp(context, "com.android.deskclock", "com.android.deskclock.DeskClock", "Clock");
		installLaunchableApp(context, "com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
		installLaunchableApp(context, "com.android.calendar", "com.android.calendar.AllInOneActivity", "Calendar");
	}
}
