package com.bx.UeLauncher.VerticalViewPager;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class ViewPagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    private VerticalViewPager pager;

    ViewPagerAccessibilityDelegate(VerticalViewPager vp) {
        this.pager = vp;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfoCompat);
        accessibilityNodeInfoCompat.b(VerticalViewPager.class.getName());
        // True only with an adapter that has more than one item.
        accessibilityNodeInfoCompat.i(this.pager.adapter != null && this.pager.adapter.getCount() > 1);
        // Only when a next item exists, i.e. currentItem is in [0, count-2]; with count 3, items 0
        // and 1 qualify.
        if (this.pager.adapter != null && this.pager.currentItem >= 0 && this.pager.currentItem < this.pager.adapter.getCount() - 1) {
           accessibilityNodeInfoCompat.a(4096);
        }
        // Only when a previous item exists, i.e. currentItem is in [1, count-1].
        if (this.pager.adapter != null && this.pager.currentItem > 0 && this.pager.currentItem < this.pager.adapter.getCount()) {
            accessibilityNodeInfoCompat.a(8192);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        boolean result = true;
        // The superclass handles the action first; the page change below runs only when it
        // declines.
        if (!super.performAccessibilityAction(host, action, args)) {
            switch(action) {
                case 4096: 
                    // The bounds are checked again here because the page or adapter can change
                    // after the node info was built.
                    if (this.pager.adapter != null && this.pager.currentItem >= 0 && this.pager.currentItem < this.pager.adapter.getCount() - 1) {
                        this.pager.setCurrentItem(this.pager.currentItem + 1);
                        result = true;
                    }
                    else {
                        result = false;
                    }

                    return result;
                case 8192: 
                    if (this.pager.adapter != null && this.pager.currentItem > 0 && this.pager.currentItem < this.pager.adapter.getCount()) {
                        this.pager.setCurrentItem(this.pager.currentItem - 1);
                        result = true;
                    }
                    else {
                        result = false;
                    }

                    return result;
                // Unknown actions return false so they are not reported as handled.
                default:
                    result = false;
                    break;
            }
        }

        return result;
    }

    @Override
    public final void d(View host, AccessibilityEvent event) {
        super.d(host, event);
        event.setClassName(VerticalViewPager.class.getName());
    }
}
