/*
 * Lets a page fragment be asked to refresh itself. refreshFragment expands the app bar, finds the
 * child fragment shown inside a parent fragment, and calls refresh on it if that child implements
 * this interface. With a ViewPager, the visible page is found by rebuilding the tag
 * FragmentPagerAdapter gives its fragments; with any other pager view, the first child fragment is
 * used.
 */
package app.download3;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewpager.widget.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface PagerFragmentRefresher {
    void refresh();

    static final int initialPosition = beginInitialPosition();

    static int beginInitialPosition() {
        return 0;
    }

    public static final class PagerFragments {

        public static final PagerFragments INSTANCE = new PagerFragments();

        /**
         * Rebuilds the tag FragmentPagerAdapter assigns to a page; for example, pager id 42 and
         * item id 3 give "android:switcher:42:3".
         */
        public final String makeFragmentTag(int viewId, long id) {
            return "android:switcher:" + viewId + ":" + id;
        }

        public final void refreshFragment(Fragment fragment, View pager, View appBar) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            // A null or non-AppBarLayout view is skipped, so the app bar argument may be null.
            AppBarLayout appBarLayout = appBar instanceof AppBarLayout
                                        ? (AppBarLayout) appBar
                                        : null;
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true);
            }
            Fragment childFragment = null;

            //ViewPager
            if (pager instanceof ViewPager) {
                ViewPager viewpager = (ViewPager) pager;
                int position = viewpager.getCurrentItem();
                PagerAdapter pagerAdapter = ((ViewPager) pager).getAdapter();
                FragmentPagerAdapter fragmentPagerAdapter = pagerAdapter instanceof FragmentPagerAdapter
                                         ? (FragmentPagerAdapter) pagerAdapter
                                         : null;
                // Only FragmentPagerAdapter follows the tag scheme, so any other adapter ends the
                // method with nothing refreshed.
                if (fragmentPagerAdapter == null) {
                    return;
                }

                long pagerId = fragmentPagerAdapter.getItemId(position);
                String tag = makeFragmentTag(viewpager.getId(), pagerId);
                childFragment = fragment.getChildFragmentManager().findFragmentByTag(tag);
            } else {
                List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
                Intrinsics.checkNotNullExpressionValue(fragments, "fragment.childFragmentManager.fragments");

                // With no child fragments, childFragment stays null and nothing is refreshed.
                childFragment = CollectionsKt.firstOrNull(fragments);
            }

            // A child found by tag may be absent or may not implement the interface; both cases
            // are ignored.
            PagerFragmentRefresher target = childFragment instanceof PagerFragmentRefresher
                                            ? (PagerFragmentRefresher) childFragment
                                            : null;
            if (target != null) {
                target.refresh();
            }
        }
    }
}
