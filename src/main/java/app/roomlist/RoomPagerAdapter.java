/*
 * Supplies the pages of the room tab pager, one for each title in a string array. Page 1 is a
 * MyRoomFragment and every other page is a RoomRecyclerFragment. Each recycler page gets the
 * host's current refresh layout, and its advertising data is observed with the host as owner, so
 * new ads update the host's banner. instantiateItem repeats that wiring for pages the
 * FragmentManager restored rather than created through getItem.
 */
package app.roomlist;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvevo.app.kge.R;

import kotlin.collections.ArraysKt;
import app.liveroom.MyRoomFragment;

@SuppressWarnings("ConstantConditions")
public final class RoomPagerAdapter extends FragmentPagerAdapter {

    public final RoomTabFragment fragment;

    public RoomPagerAdapter(ViewPager vp, RoomTabFragment fragment, FragmentManager fm) {
        // With this behavior only the visible page reaches the resumed state, and the other pages
        // stay started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragment = fragment;
        titles = vp.getContext().getResources().getStringArray(R.array.app_k_room_array_01);
    }

    public final String[] titles;


    @Override public int getCount() {
        return titles.length;
    }

    @Nullable @Override public CharSequence getPageTitle(int position) {
        // getOrNull returns null for a position outside the array instead of throwing.
        return ArraysKt.getOrNull(titles, position);
    }

    @NonNull @Override public Fragment getItem(int position) {
        Fragment fragment;

        if (position == 1) {//我的房间
            Class<?> aClass = MyRoomFragment.class;
            Bundle args = new Bundle();
            try {
                // The page is created by reflection with an empty arguments bundle. On failure the
                // stack trace is printed and fragment is left null.
                fragment = ((Fragment) aClass.newInstance());
                fragment.setArguments(args);
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                fragment = null;
            }
        } else {
            Class<?> aClass = RoomRecyclerFragment.class;
            Bundle args = new Bundle();
            try {
                fragment = ((Fragment) aClass.newInstance());
                fragment.setArguments(args);
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                fragment = null;
            }
            RoomRecyclerFragment recyclerFragment = (RoomRecyclerFragment) fragment;
            // The layout is read from the host's view at this moment, so it is whatever refresh
            // layout the host has now, possibly null.
            recyclerFragment.refreshLayout = this.fragment.refreshLayout.getValue();

            // The host, not the page, owns this observer, so the observer lives as long as the
            // host's lifecycle.
            recyclerFragment.getAdvertisingLiveData().observe(this.fragment, ads -> this.fragment.updateBanner(ads));
        }

        return fragment;
    }

    /**
     * Fragments restored by the FragmentManager skip getItem, so they get the host's current
     * refresh layout here, and its banner when they have not been tied yet.
     */
    @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (position != 1 && item instanceof RoomRecyclerFragment) {
            RoomRecyclerFragment recyclerFragment = (RoomRecyclerFragment) item;
            recyclerFragment.refreshLayout = this.fragment.refreshLayout.getValue();
            // getItem already attached an observer to freshly created pages. This check keeps such
            // a page from getting a second one, which would update the banner twice per emission.
            if (!recyclerFragment.getAdvertisingLiveData().hasObservers()) {
                recyclerFragment.getAdvertisingLiveData().observe(this.fragment, ads -> this.fragment.updateBanner(ads));
            }
        }
        return item;
    }

}
