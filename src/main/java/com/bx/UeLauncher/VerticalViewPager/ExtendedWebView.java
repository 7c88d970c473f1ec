/*
 * Extends WebView with a check of whether its content can still scroll vertically in a given
 * direction.
 */
package com.bx.UeLauncher.VerticalViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {
    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 本方法用来判断是否处于滚动的极值位置
     */
    public final boolean canScroll(int direction) {
        boolean canScroll = false;
        int offset = computeVerticalScrollOffset();//滚动出去的距离 取决于滚动条当前的滚动位置
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();//滚动的范围
        if (range == 0) {//内容不能滚动,不能上滚也不能下滚
            return false;
        }
        if (direction < 0) {//向上
            canScroll = offset > 0;
        } else {//向下
            // Example: with offset 0 and range 500, up is false and down is true; at offset 499
            // down is already false, so the last pixel counts as the end.
            canScroll = offset < range -1;
        }
        return canScroll;
    }
}
