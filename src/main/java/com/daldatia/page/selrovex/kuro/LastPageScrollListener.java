package com.daldatia.page.selrovex.kuro;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The page callback the trophy carousel registers, given the carousel's observer. Only its
 * constructor is called; what it does on a page change cannot be read from the caller, so the
 * callbacks stay ViewPager2's own (which do nothing).
 */
public final class LastPageScrollListener extends ViewPager2.OnPageChangeCallback {
    /** The carousel's observer, which owns the pager and its adapter. */
    public final Object host;

    public LastPageScrollListener(Object host) {
        this.host = host;
    }
}
