/*
 * Orders child views by their VerticalViewPager layout params: views whose isDecor is false come
 * before decor views, and views of the same kind sort by ascending position.
 */
package com.bx.UeLauncher.VerticalViewPager;

import android.view.View;

import java.util.Comparator;

final class LayoutParamsComparator implements Comparator {
    LayoutParamsComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        int result;
        View view1 = (View) first;
        View view2 = (View) second;
        VerticalViewPager.LayoutParams lp1 = (VerticalViewPager.LayoutParams) view1.getLayoutParams();
        VerticalViewPager.LayoutParams lp2 = (VerticalViewPager.LayoutParams) view2.getLayoutParams();
        // Example: a decor view compared with a page view returns 1, so the decor view sorts after
        // it whatever the positions are.
        if (lp1.isDecor != lp2.isDecor) {
            if (lp1.isDecor)
                result = 1;
            else
                result = -1;
        }
        else {
            result = lp1.position - lp2.position;
        }

        return result;
    }
}
