package com.example.uephone.stubs;

import com.bx.UeLauncher.UeLauncherApplication;

/**
 * Stands in for the phone around the app's start: the test application (named in
 * src/test/resources/robolectric.properties), so that every Robolectric test starts as on a phone.
 * Before the app's own onCreate the host has ready what a phone has (Host.prepare: data folder,
 * permissions, system providers, servers behind the proxy, sounds); after it, the services the
 * app started are created.
 */
public class HostApplication extends UeLauncherApplication {

	@Override
	public void onCreate() {
		Host.prepare(this);
		super.onCreate();
		Host.createStartedServices(this);
	}
}
