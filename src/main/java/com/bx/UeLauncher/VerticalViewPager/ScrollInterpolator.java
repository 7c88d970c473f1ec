/*
 * Maps animation progress t to (t-1)^5 + 1, a quintic ease-out: 0 maps to 0, 1 maps to 1, and
 * motion is fastest at the start.
 */
package com.bx.UeLauncher.VerticalViewPager;

import android.view.animation.Interpolator;

final class ScrollInterpolator implements Interpolator {
    ScrollInterpolator() {
    }

    @Override
    public final float getInterpolation(float input) {
        float t = input - 1.0F;
        return t * t * t * t * t + 1.0F;
    }
}
