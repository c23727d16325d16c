package app.refresh;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ui.list.ListFragment;

/**
 * A page holding a pager of list tabs (or, without a pager, list pages); refreshPager brings the
 * shown tab back to its top.
 */
public interface PagerRefreshable {
    void refreshPager();

    final class Helper {
        public static final Helper INSTANCE = new Helper();

        private Helper() {
        }

        /**
         * Scrolls the list of the pager's current tab to its top. The tab is the fragment the
         * pager adapter added to the host's child fragments under its usual tag; a tab that is
         * not a list is left as it is.
         */
        public void scrollToTop(Fragment host, ViewPager pager, Object unused) {
            if (pager == null) {
                // A host without a pager (a tab wrapper) brings its shown child lists to their top.
                for (Fragment child : host.getChildFragmentManager().getFragments()) {
                    if (child instanceof ListFragment && child.isVisible()) {
                        ((ListFragment) child).scrollToTop();
                    }
                }
                return;
            }
            Fragment page = host.getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
            if (page instanceof ListFragment) {
                ((ListFragment) page).scrollToTop();
            }
        }
    }
}
