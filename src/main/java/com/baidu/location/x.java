package com.baidu.location;

/**
 * A listener of the library: a(location) receives a result, c() is told that a request ended.
 */
interface x {

	void a(LocationData location);

	void c();
}
