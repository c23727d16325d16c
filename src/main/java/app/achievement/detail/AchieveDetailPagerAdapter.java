package app.achievement.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.achieve.Achievement;

import java.util.List;

/**
 * One page per achievement; the list is held as given, so later changes to it need the adapter
 * notified.
 */
public final class AchieveDetailPagerAdapter extends FragmentStateAdapter {
    public final List<Achievement> items;

    public AchieveDetailPagerAdapter(List<Achievement> list, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.items = list;
    }

    @Override
    public final Fragment createFragment(int i) {
        AchieveDetailFragment achieveDetailFragment = new AchieveDetailFragment();
        // A fresh fragment gets its item by field, not arguments, so a recreated fragment comes
        // back with a null item.
        achieveDetailFragment.item = this.items.get(i);
        return achieveDetailFragment;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
