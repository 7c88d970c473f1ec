/*
 * Sets up process-wide state at startup and exposes it through static members: the instance, its
 * context, a handler, a city database copied from the assets, and two SIM availability flags.
 * onCreate fills these in order, configures the image loader, starts the SMS service and probes
 * both SIM slots by reflection on hidden telephony classes. The static helpers read appContext, so
 * they work only after onCreate has run. initSimState is a separate probe that rewrites the same
 * SIM flags.
 */
package com.bx.UeLauncher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bx.UeLauncher.Weather.CityDB;
import com.bx.UeLauncher.query.Applicaiton.AllApplicationsSource;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class UeLauncherApplication extends Application {

	/**
	 * Set in onCreate; getInstance returns null until then.
	 */
	private static UeLauncherApplication instance;

	public static Context appContext;

	public static UeLauncherApplication getInstance() {
		return instance;
	}

	/**
	 * Both default to false; onCreate and initSimState each overwrite them, and whichever runs
	 * last wins.
	 */
	public static boolean isSim1Available = false;
	public static boolean isSim2Available = false;

	private CityDB mCityDB;
	private Handler handler;

	/**
	 * Returns 0 if the package lookup fails; before onCreate appContext is null and this throws
	 * NullPointerException.
	 */
	public static int getVersionCode() {
		int version = 0;
		try {
			PackageManager manager = appContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Returns null if the package lookup fails.
	 */
	public static String getVersionName() {
		String versionName = null;
		try {
			PackageManager manager = appContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Returns the language code alone, except zh and pt with listed countries get a region suffix.
	 * The country is lowercased first, so zh_CN gives zh-CN, zh_HK stays zh, en_US gives en.
	 */
	public static String getLocaleLanguage() {
		Locale current = Locale.getDefault();
		String lang = current.getLanguage();
		String country = current.getCountry().toLowerCase();
		if ("zh".equals(lang)) {
			if ("cn".equals(country)) {
				// 中国大陆
				lang = "zh-CN";
			} else if ("tw".equals(country)) {
				// 中国台湾
				lang = "zh-TW";
			}
		} else if ("pt".equals(lang)) {
			if ("br".equals(country)) {
				// 巴西
				lang = "pt-BR";
			} else if ("pt".equals(country)) {
				// 葡萄牙
				lang = "pt-PT";
			}
		}
		return lang;
	}

	/**
	 * True only for zh-CN and zh-TW, so a zh_HK locale returns false.
	 */
	public final boolean isChineseLocale() {
		String language = getLocaleLanguage();
		return (language != null && (language.trim().equals("zh-CN") || language
				.trim().equals("zh-TW")));
	}

	/**
	 * On the first run, copies city2.db from the assets into the app's data folder, then opens it
	 * there. The path joins /data, the data directory and the package name written out as text.
	 */
	private CityDB initCityDb() {
		String path = "/data"
				+ Environment.getDataDirectory().getAbsolutePath() + File.separator + "com.example.uephone.launcher" + File.separator + "city2.db";
		File file = new File(path);
		if (!file.exists()) {
			// 数据库文件不存在,开始从assert中读取
			try {
				InputStream in = getAssets().open("city2.db");
				FileOutputStream os = new FileOutputStream(file);
				int len = -1;
				byte[] buffer = new byte[1024];
				// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
				while ((len = in.read(buffer)) != -1) {
					os.write(buffer, 0, len);
					os.flush();
				}
				os.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A partial copy is removed, so the next start copies the asset again.
				file.delete();
				// After the partial file is deleted the process exits, so startup does not go on
				// without the database file.
				System.exit(0);
			}
		}
		return new CityDB(this, path);
	}

	public final CityDB getCityDB() {
		return mCityDB;
	}

	/**
	 * Runs r on the handler made in onCreate, on the thread that ran onCreate; before onCreate the
	 * handler is null and this throws.
	 */
	public final void postDelayed(Runnable r, long delay) {
		handler.postDelayed(r, delay);
	}

	public final void initSimState() {

		if ("MTK".equals("MTK")) {
			// Starts true and is cleared by any exception from the method lookup or either call.
			boolean simStateRead = true;
			Object sim1State = null;
			Object sim2State = null;
			TelephonyManager tmg = (TelephonyManager) appContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				Method getSimState = TelephonyManager.class
						.getMethod("getSimStateGemini", int.class);
				// getSimStateGemini is not on the public TelephonyManager API, so it is looked up
				// by reflection and called for slots 0 and 1. Where it is absent,
				// NoSuchMethodException clears simStateRead.
				sim1State = getSimState.invoke(tmg, new Integer(0));
				sim2State = getSimState.invoke(tmg, new Integer(1));
			} catch (SecurityException e) {
				e.printStackTrace();
				simStateRead = false;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				simStateRead = false;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				simStateRead = false;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				simStateRead = false;
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				simStateRead = false;
			} catch (Exception e) {
				e.printStackTrace();
				simStateRead = false;
			}
			// Any reflection failure leaves simStateRead false and falls back to SIM 1 available, SIM 2 not.
			if (simStateRead) {
				// A slot counts as available only when its state prints as "5", yet SIM 1 stays
				// marked available when neither does; states 5 and 1 give SIM 1 true, SIM 2 false.
				if (sim1State.toString().equals("5")
						&& sim2State.toString().equals("5")) {
					isSim2Available = true;
					isSim1Available = true;
				} else if (!sim1State.toString().equals("5")
						&& sim2State.toString().equals("5")) {
					isSim2Available = true;
					isSim1Available = false;
				} else if (sim1State.toString().equals("5")
						&& !sim2State.toString().equals("5")) {
					isSim1Available = true;
					isSim2Available = false;
				} else {
					isSim1Available = true;
					isSim2Available = false;
				}
			} else {
				isSim1Available = true;
				isSim2Available = false;
			}
		} else {

			boolean initSpreadDoubleSim = false;
			Class<?> PhoneFactory;
			try {
				PhoneFactory = Class
						.forName("com.android.internal.telephony.PhoneFactory");
				Method getServiceName = PhoneFactory.getMethod(
						"getServiceName", String.class, int.class);
				Object para[] = new Object[2];
				para[0] = Context.TELEPHONY_SERVICE;
				para[1] = 1;
				// 获取第二个通道的服务名
				String serviceName2 = (String) getServiceName.invoke(
						PhoneFactory, para);

				TelephonyManager telephonyManager1 = (TelephonyManager) appContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				String subscriberId1 = telephonyManager1.getSubscriberId();
				telephonyManager1.getDeviceId();
				telephonyManager1.getPhoneType();

				TelephonyManager telephonyManager2 = (TelephonyManager) appContext
						.getSystemService(serviceName2);
				String subscriberId2 = telephonyManager2.getSubscriberId();
				telephonyManager2.getDeviceId();
				telephonyManager2.getPhoneType();

				initSpreadDoubleSim = true;
				if (TextUtils.isEmpty(subscriberId1)
						&& !TextUtils.isEmpty(subscriberId2))
					initSpreadDoubleSim = true;
				if (TextUtils.isEmpty(subscriberId2)
						&& !TextUtils.isEmpty(subscriberId1))
					initSpreadDoubleSim = true;
			} catch (Exception e) {
			}
			System.out.println("initSpreadDoubleSim"
					+ initSpreadDoubleSim + "======================");
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Set first, so getVersionCode, getVersionName, getInstance and postDelayed work for all
		// later startup code.
		appContext = getApplicationContext();
		handler = new Handler();
		instance = this;
		// Blocks onCreate during the first-run asset copy and ends the process if that copy fails.
		mCityDB = initCityDb();

		// Image loader configuration
		// Contact photos (contacts://... addresses) come through ContactImageDownloader.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext).threadPoolSize(5).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(new ContactImageDownloader(appContext)).writeDebugLogs()
				.build();
		// Must run once before any image is shown. The settings use five threads and LIFO order,
		// so the latest requests load first. They also use MD5 disk-cache file names and one
		// cached size per image in memory.
		ImageLoader.getInstance().init(config);

		Intent smsService = new Intent("org.anymobile.test.service.SMS");
		// setPackage limits the service intent to this app's own package.
		smsService.setPackage(getPackageName());
		startService(smsService);

		// getServiceName gives each slot's telephony service name, and hasIccCard on each manager
		// sets the flags. When neither slot has a card, no branch runs and both flags keep their
		// earlier values.
		Class<?> PhoneFactory;
		try {
			PhoneFactory = Class
					.forName("com.android.internal.telephony.PhoneFactory");
			Method getServiceName = PhoneFactory.getMethod(
					"getServiceName", String.class, int.class);
			Object para[] = new Object[2];
			para[0] = Context.TELEPHONY_SERVICE;
			para[1] = 0;

			// 获得第一个通道的服务名
			String serviceName1 = (String) getServiceName.invoke(
					PhoneFactory, para);
			TelephonyManager telephonyManager1 = (TelephonyManager) appContext
					.getSystemService(serviceName1);

			para[1] = 1;
			// 获取第二个通道的服务名
			String serviceName2 = (String) getServiceName.invoke(
					PhoneFactory, para);
			TelephonyManager telephonyManager2 = (TelephonyManager) appContext
					.getSystemService(serviceName2);

			// 只需一个通道有物理卡即可
			if (telephonyManager1.hasIccCard()
					&& !telephonyManager2.hasIccCard()) {
				isSim1Available = true;
				isSim2Available = false;
			} else if (!telephonyManager1.hasIccCard()
					&& telephonyManager2.hasIccCard()) {
				isSim2Available = true;
				isSim1Available = false;
			} else if (telephonyManager1.hasIccCard()
					&& telephonyManager2.hasIccCard()) {
				isSim1Available = true;
				isSim2Available = true;
			}
		} catch (Exception e) {
			// Any reflection or lookup failure lands here and leaves both flags as they were.
			e.printStackTrace();
		}

		System.out.println("mIsSIM1Avaliable" + isSim1Available
				+ "===========mIsSIM2Avaliable" + isSim2Available);

		AllApplicationsSource.getInstance(appContext).getItems(null);

		Utils.getInstance().isTargetSupportFlash();

	}
}
