package com.baidu.location;

/**
 * A listener of the library: onResult(location) receives a result, onRequestEnded() is told that
 * a request ended.
 */
interface ResultListener {

	void onResult(LocationData location);

	void onRequestEnded();
}
