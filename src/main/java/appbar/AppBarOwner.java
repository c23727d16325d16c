package appbar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A tab page whose pager sits under a collapsing app bar. The page binds the two in setupAppBar,
 * which BaseMvpFragment calls once the content view is built.
 */
public interface AppBarOwner {

    void setupAppBar();

    final class Defaults {
        public static final Defaults INSTANCE = new Defaults();

        private Defaults() {
        }

        /**
         * Opens the app bar again whenever another page is selected, so each page starts with its
         * header shown. A page with no app bar passes null and nothing is bound.
         */
        public void bindAppBar(Fragment owner, ViewPager viewPager, AppBarLayout appBar) {
            if (viewPager == null || appBar == null) {
                return;
            }
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (owner.isAdded()) {
                        appBar.setExpanded(true, true);
                    }
                }
            });
        }
    }
}
