/*
 * Shows search results for a keyword as tabs in a ViewPager with a TabLayout. onPreCreate reads
 * the keyword, starting tab and live type from the arguments, computes the restraint flag and
 * bounds the tab index. Later, onContentViewCreated builds the pager on top of those values. Tab 0
 * holds a ContentFragment, and every other tab holds a SongListFragment with a per-position type
 * code. The restrained flag decides whether all titles from the string array or only four tabs
 * appear. When not logged in at presenter time, a RestraintObserver keeps that flag current and
 * refreshes the pager.
 */
package app.search2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.selrovex.search.result.content.ContentFragment;
import com.daldatia.page.selrovex.songlist.SongListFragment;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;

import app.audio3.AppConfig;
import app.audio3.HeroCommonManager;
import app.audio3.LoginUtil;
import app.audio3.Utils;

import app.util.GamePrefs;

import java.util.Objects;

public class SearchResultFragment extends BaseMvpFragment {

    public static final int INITIAL_TAB = 0;
    public String keyword;
    public ViewPager viewPager;
    public int tabIndex;
    public int liveType = 0;
    /**
     * Cached result of isRestrained; the pager's getCount reads it, and RestraintObserver updates
     * it after login.
     */
    public boolean restrained = false;

    /**
     * Any set bit in the low four bits of liveType means not restrained; for example, liveType 3
     * returns false, while liveType 16 has none of those bits and falls through to the manager
     * check.
     */
    public final boolean isRestrained() {
        boolean hasPermission = (liveType & 0xf) > 0;
        if (!hasPermission) {
            HeroCommonManager manager = HeroCommonManager.INSTANCE;
            Objects.requireNonNull(manager);
            // The stored level defaults to 5, so without a saved preference the manager is asked
            // about level 4.
            return manager.isSongOrderLimited(GamePrefs.getInt2("KURO_CONFIG_USER_RECORD_LEVEL_RESTRAINT", 5) - 1);
        }
        return false;
    }

    /**
     * Ignores the request when the pager or its adapter is missing, or when the index lies outside
     * the current tab count.
     */
    public void setCurrentTab(int index) {
        if (viewPager != null
                && viewPager.getAdapter() != null
                && index >= 0
                && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selrovex_search_result;
    }

    @Override
    public void onContentViewCreated() {
        viewPager = (ViewPager) findViewById2(R.id.vp1);
        if (viewPager != null) {
            // Behavior 1 lets only the visible page reach the resumed lifecycle state.
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {
                public String[] types = SearchResultFragment.this.getResources().getStringArray(R.array.search_result_type);

                @Override
                public Fragment getItem(int position) {
                    // The first tab searches content, receiving the keyword under "word" rather
                    // than "keyWord".
                    if (0 == position) {
                        Fragment fragment = null;
                        Bundle arguments = new Bundle();
                        arguments.putString("word", keyword);
                        arguments.putInt("live_type", liveType);
                        // If reflection fails, the stack trace is printed and null is returned as
                        // the page.
                        try {
                            fragment = ContentFragment.class.newInstance();
                            fragment.setArguments(arguments);
                        } catch (java.lang.InstantiationException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        return fragment;
                    } else {
                        Fragment fragment = null;
                        Bundle arguments = new Bundle();
                        arguments.putInt("feature", -100);
                        final int resultType;
                        // Position 1 falls to the default and gets type 14; positions 2, 3 and 4
                        // get 16, 17 and 2000.
                        switch (position) {
                            case 2:
                                resultType = 16;
                                break;
                            case 3:
                                resultType = 17;
                                break;
                            case 4:
                                resultType = 2000;
                                break;
                            default:
                                resultType = 14;
                                break;
                        }
                        arguments.putInt("type", resultType);
                        arguments.putString("keyWord", keyword);
                        arguments.putInt("live_type", liveType);
                        try {
                            fragment = SongListFragment.class.newInstance();
                            fragment.setArguments(arguments);
                        } catch (java.lang.InstantiationException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        return fragment;
                    }
                }

                @Override
                public int getCount() {
                    // Restrained shows every title in the array, otherwise only the first four
                    // tabs, so the fifth page appears only while restrained.
                    if (restrained) {
                        return types.length;
                    } else {
                        return 4;
                    }
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // Titles come from the same array that sets the restrained tab count, so each
                    // visible position has a title.
                    return types[position];
                }
            });
            // tabIndex was already bounded in onPreCreate to fit the tab count chosen there.
            viewPager.setCurrentItem(tabIndex);

            TabLayout tabLayout = (TabLayout) findViewById2(R.id.tb1);
            if (tabLayout != null) {
                // Builds the tabs from the adapter's page titles and keeps tab selection and
                // swiping in step.
                tabLayout.setupWithViewPager(viewPager);
            }
        }
    }

    @Override
    public void onPreCreate(Bundle arguments) {
        // With no arguments, the keyword stays null, and tab 0, live type 0 and unrestrained stay
        // in effect.
        if (arguments != null) {
            keyword = arguments.getString("word", "");
            tabIndex = arguments.getInt("index", 0);
            liveType = arguments.getInt("live_type", 0);

            restrained = isRestrained();

            // The fifth tab only exists while restrained
            if (!restrained && 4 == tabIndex) {
                tabIndex = 0;
            }
            // The bounds are 0 to 4 when restrained and 0 to 3 otherwise, matching the tab counts
            // from getCount.
            tabIndex = Utils.clampInt(tabIndex, 0, restrained ? 4 : 3);
        }
    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher p) {
        MvpPresenterImpl presenter = (MvpPresenterImpl) p;
        // Subscribes only when the user is not yet logged in; the observer follows this fragment's
        // lifecycle and acts only once a login has happened.
        if (!AppConfig.isLoggedIn()) {
            LoginUtil.featureLiveData.observe(this, new RestraintObserver(this));
        }
    }

}
