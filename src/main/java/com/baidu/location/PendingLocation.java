package com.baidu.location;

/**
 * A result to come: getLocation() gives the location once it is asked for.
 */
interface PendingLocation {

	LocationData getLocation();
}
