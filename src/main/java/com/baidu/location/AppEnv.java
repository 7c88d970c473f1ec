package com.baidu.location;

import android.content.Context;

/**
 * The library's hold on the app it serves: the context it works in, and whether that app is
 * running (the engine's messages are dropped once it is not).
 */
public final class AppEnv {

	private static Context context = null;
	public static boolean isRunning = false;

	private AppEnv() {
	}

	public static Context getContext() {
		return context;
	}

	/** Binds the library to the app; from now on the app counts as running. */
	public static void attach(Context appContext) {
		context = appContext.getApplicationContext();
		isRunning = true;
	}
}
