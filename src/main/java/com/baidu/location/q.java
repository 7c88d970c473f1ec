package com.baidu.location;

/**
 * A result to come: a() gives the location once it is asked for.
 */
interface q {

	LocationData a();
}
