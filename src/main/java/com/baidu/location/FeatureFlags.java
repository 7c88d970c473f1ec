package com.baidu.location;

/**
 * Switches for the library's features.
 */
final class FeatureFlags {

	/** Whether the location engine feature is on. */
	static boolean engineEnabled = true;

	private FeatureFlags() {
	}
}
