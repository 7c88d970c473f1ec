package com.baidu.location;

/**
 * Switches set by the library's configuration.
 */
final class ConfigFlags {

	/** Whether the configuration lets the location engine be built. */
	static boolean engineEnabled = true;

	private ConfigFlags() {
	}
}
