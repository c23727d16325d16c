/*
 * Feeds a ViewPager2 one AchieveDetailFragment per achievement, in list order, and the page count
 * is the list size. The list is stored as given, not copied, so the count and the pages follow
 * whatever it holds when the pager asks.
 */
package app.achievement.detail;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.achieve.Achievement;

import java.util.List;

import kotlin.TuplesKt;

public final class AchieveDetailPagerAdapter extends FragmentStateAdapter {
    public final List<Achievement> items;

    public AchieveDetailPagerAdapter(List<Achievement> list, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.items = list;
    }

    @Override
    public final Fragment createFragment(int i) {
        // Each call builds a new fragment for position i; reading items.get(i) twice yields the
        // same element for both the field and the bundle.
        AchieveDetailFragment achieveDetailFragment = new AchieveDetailFragment();
        // The item also goes into the arguments, from which a recreated fragment takes it back.
        achieveDetailFragment.item = this.items.get(i);
        achieveDetailFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("item", this.items.get(i))));
        return achieveDetailFragment;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
