/*
 * Hosts the room tabs: a ViewPager filled by RoomPagerAdapter, a TabLayout tied to the pager, and
 * a shared refresh layout that the child pages borrow. When the view is created it wires the
 * pager, then calls setRefreshOpen with true only while tab 0 is selected. It then loads
 * advertising with false. The banner is updated through the observers the adapter places on each
 * recycler page.
 */
package app.roomlist;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import appbar.AppBarOwner;

import com.daldatia.page.common.AdvertisingBase;
import com.daldatia.page.common.CommonPresenterImpl;
import com.daldatia.utils.ui.sw.SwipeRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class RoomTabFragment extends AdvertisingBase<CommonPresenterImpl<?, ?>> implements AppBarOwner {
    public static final int INITIAL_TAB = 0;


    /**
     * Looked up on each access because the view does not exist when the fragment is constructed
     * and is recreated with the fragment's view; it may be null if the layout lacks it.
     */
    public final Lazy<SwipeRefreshLayout> refreshLayout = new Lazy<SwipeRefreshLayout>() {
        @Override
        public SwipeRefreshLayout getValue() {

            return (SwipeRefreshLayout) viewDelegate.findViewById(R.id.refresh_layout);
        }

        @Override
        public boolean isInitialized() {
            // Reports itself as initialized at all times, since no cached value exists to wait
            // for.
            return true;
        }
    };

    @Override
    public void setupAppBar() {
        AppBarOwner.Defaults.INSTANCE.bindAppBar(this, requireView(R.id.room_main_vp1), requireView(R.id.appbar));
    }

    @Override
    public void onContentViewCreated() {
        // requireView may return null here, so the pager, its listener and the tabs are set up
        // only when the view exists. Advertising is loaded either way.
        ViewPager vp1 = (ViewPager) requireView(R.id.room_main_vp1);
        if (vp1 != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            vp1.setAdapter(new RoomPagerAdapter(vp1, this, fragmentManager));
            vp1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override public void onPageSelected(int position) {
                    // Position 0 passes true and any other tab passes false. A missing refresh
                    // layout is skipped.
                    SwipeRefreshLayout layout = refreshLayout.getValue();
                    if (layout != null) {
                        layout.setRefreshOpen(position == INITIAL_TAB);
                    }
                }

                @Override public void onPageScrollStateChanged(int state) {
                }
            });

            TabLayout tabLayout = (TabLayout) requireView(R.id.tb);
            if (tabLayout != null) {
                tabLayout.setupWithViewPager(vp1);
            }
        }
        getPresenter2().loadAdvertising(false);
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    public boolean isDiscoverPage() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kr_fragment_room_main_0;
    }

}
