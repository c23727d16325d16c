/*
 * Keeps a row of dot indicators in step with a ViewPager. On each page selection, the dot at the
 * selected index shows the checked drawable and every other dot shows the unchecked one, while the
 * scroll callbacks do nothing.
 */
package app.gift2;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lorvevo.app.kge.R;

public class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    public final GiftPageAdapter parent;
    public final LinearLayout layout;

    public PageIndicatorListener(GiftPageAdapter parent, LinearLayout empty_view) {
        this.parent = parent;
        this.layout = empty_view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int currentIndex) {
        int childCount = layout.getChildCount();
        if (childCount > 0) {

            for (int i = 0; i < childCount; i++) {
                // Every dot is first set to checked and then overwritten unless it is the selected
                // one. An index past the last dot leaves all of them unchecked.
                layout.getChildAt(i).setBackgroundResource(R.drawable.talent_square_ad_checked);
                if (currentIndex != i) {
                    layout.getChildAt(i).setBackgroundResource(R.drawable.talent_square_ad_unchecked);
                }
            }
        }
    }
}
