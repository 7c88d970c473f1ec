/*
 * Exposes a VerticalViewPager to accessibility services by reading the pager's adapter and
 * currentItem fields directly. onInitializeAccessibilityNodeInfo marks the node scrollable only
 * when the adapter has more than one page. It advertises forward and backward actions under the
 * same bounds checks that performAccessibilityAction applies, so the offered actions and the
 * accepted ones match. Performing an action moves the pager by exactly one page through
 * setCurrentItem.
 */
package com.bx.UeLauncher.VerticalViewPager;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

final class ViewPagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * The pager whose state is read and changed; set once in the constructor.
     */
    private VerticalViewPager pager;

    ViewPagerAccessibilityDelegate(VerticalViewPager vp) {
        this.pager = vp;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfoCompat);
        accessibilityNodeInfoCompat.setClassName(VerticalViewPager.class.getName());
        accessibilityNodeInfoCompat.setScrollable(this.pager.adapter != null && this.pager.adapter.getCount() > 1);
        // Example: with 3 pages, forward is offered for items 0 and 1 but not for the last item 2.
        if (this.pager.adapter != null && this.pager.currentItem >= 0 && this.pager.currentItem < this.pager.adapter.getCount() - 1) {
           accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        // With 3 pages, backward is offered for items 1 and 2 but never for the first item 0.
        if (this.pager.adapter != null && this.pager.currentItem > 0 && this.pager.currentItem < this.pager.adapter.getCount()) {
            accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }

    // This support library's AccessibilityDelegateCompat has no performAccessibilityAction, so
    // there is no superclass handling to try first.
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        boolean result = true;
        {
            // Each handled action returns directly from its case; only unknown actions reach the
            // default branch and yield false.
            switch(action) {
                case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                    if (this.pager.adapter != null && this.pager.currentItem >= 0 && this.pager.currentItem < this.pager.adapter.getCount() - 1) {
                        // The bounds check above keeps the target index inside 0 to count-1.
                        this.pager.setCurrentItem(this.pager.currentItem + 1);
                        result = true;
                    }
                    else {
                        result = false;
                    }

                    return result;
                case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                    if (this.pager.adapter != null && this.pager.currentItem > 0 && this.pager.currentItem < this.pager.adapter.getCount()) {
                        this.pager.setCurrentItem(this.pager.currentItem - 1);
                        result = true;
                    }
                    else {
                        result = false;
                    }

                    return result;
                default:
                    result = false;
                    break;
            }
        }

        return result;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Events carry the pager's class name, matching the class name set on the node info above.
        event.setClassName(VerticalViewPager.class.getName());
    }
}
