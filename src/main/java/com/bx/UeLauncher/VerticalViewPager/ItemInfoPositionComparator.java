/*
 * Orders ItemInfo objects by ascending position by subtracting positions, so a negative result
 * puts the first argument earlier.
 */
package com.bx.UeLauncher.VerticalViewPager;

import java.util.Comparator;

final class ItemInfoPositionComparator implements Comparator {
    ItemInfoPositionComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        ItemInfo info1 = (ItemInfo) first;
        ItemInfo info2 = (ItemInfo) second;
        return info1.position - info2.position;
    }
}
