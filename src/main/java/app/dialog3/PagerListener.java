package app.dialog3;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the dialog's selected gift type in step with the page the user swipes to.
 */
public class PagerListener implements ViewPager.OnPageChangeListener {
    public final VelveRaDialog dialog;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public PagerListener(VelveRaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        // The size check keeps positions beyond typeList, which has no entry for them, from
        // throwing.
        if (position < this.dialog.typeList.size()) {
            this.dialog.selectType(this.dialog.typeList.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
