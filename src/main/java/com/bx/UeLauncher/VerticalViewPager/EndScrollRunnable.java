package com.bx.UeLauncher.VerticalViewPager;

final class EndScrollRunnable implements Runnable {
    private VerticalViewPager pager;

    EndScrollRunnable(VerticalViewPager verticalViewPager) {
        this.pager = verticalViewPager;
    }

    @Override
    public final void run() {
        // The state is reset to idle before populate runs, so populate sees it.
        this.pager.setScrollState(VerticalViewPager.SCROLL_STATE_IDLE);
        this.pager.populate();
    }
}
