/*
 * ViewPager2 page callback that passes each newly selected position, boxed as an Integer, to the
 * given function. It ignores scroll state and scroll offset events.
 */
package app.audio3;

import androidx.viewpager2.widget.ViewPager2;
import kotlin.jvm.functions.Function1;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final Function1 callback;

    public PageChangeListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onPageSelected(int position) {
        callback.invoke(position);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
