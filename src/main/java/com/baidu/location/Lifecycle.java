package com.baidu.location;

/**
 * Marks the library's long-lived parts (the cell tracker and the location engine), each a single
 * instance that is started and stopped as a whole.
 */
interface Lifecycle {
}
