/*
 * Holds per-page fields with package access and no behaviour of its own.
 */
package com.bx.UeLauncher.VerticalViewPager;

final class ItemInfo {
    Object object;
    int position;
    boolean scrolling;
    float offset;
    float widthFactor;

    ItemInfo() {
    }
}
