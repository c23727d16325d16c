/*
 * Watches an integer value without reading it, and once the user is logged in recomputes whether
 * the search fragment is restrained. When the result differs from the fragment's stored flag, it
 * stores the new flag and refreshes the pager adapter, so the tab count changes.
 */
package app.search2;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;

import app.audio3.AppConfig;

public class RestraintObserver implements Observer<Integer> {

    public final SearchResultFragment fragment;

    public RestraintObserver(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer featureFlags) {
        if (AppConfig.isLoggedIn()) {
            boolean restrained = fragment.isRestrained();
            PagerAdapter adapter = fragment.viewPager.getAdapter();
            // Only rebuild the tabs when the restraint state actually changed
            if (fragment.restrained != restrained && adapter != null) {
                fragment.restrained = restrained;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
