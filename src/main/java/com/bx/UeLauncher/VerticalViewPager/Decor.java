/*
 * Declares an empty interface with no methods, so it adds no behaviour to a type that implements
 * it.
 */
package com.bx.UeLauncher.VerticalViewPager;

interface Decor {
}
