/*
 * Whenever ViewPager2 reports a newly selected page, it queues a PlaySvgaRunnable for that page
 * index on the pager's own message queue instead of running it inside the callback.
 */
package com.daldatia.page.vehicle;

import androidx.viewpager2.widget.ViewPager2;

import app.vehicle.PlaySvgaRunnable;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ViewPager2 pager;

    public PageChangeCallback(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int i) {
        ViewPager2 viewPager2 = this.pager;
        viewPager2.post(new PlaySvgaRunnable(viewPager2, i));
    }
}
