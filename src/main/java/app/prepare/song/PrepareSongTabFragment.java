/*
 * Builds a tabbed ranking page. Two white panels get rounded corners, and tab titles come from a
 * string array. A ViewPager gets one RankFragment per title; each page receives this fragment's
 * arguments, a rank type and this fragment as its page host. The tab layout is then bound to the
 * pager so titles and selection follow the pages.
 */
package app.prepare.song;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.audio3.Utils;
import app.style.TextViewStyles;

import com.daldatia.base.BaseViewPresenter;
import com.daldatia.page.kuro.prepare2.content.rank.RankFragment;
import com.daldatia.widget.MTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;

public class PrepareSongTabFragment extends BaseViewPresenter implements RankFragment.PageHost {

    /**
     * Filled in onContentViewCreated. The adapter reads it for its count and titles, so it must be
     * set before the adapter is attached.
     */
    public String[] tabTitles;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_prepare_song_content_1;
    }

    @Override
    public void onContentViewCreated() {

        // Converts 8 dp to pixels for the current screen density, so the corner radius looks the
        // same on every device.
        float radius = Utils.dpToPx(getContext(), 8);

        TextViewStyles.setSolidColor(findViewById2(R.id.prepare_song_content_1_v1), Color.WHITE);
        TextViewStyles.setCornerRadii(findViewById2(R.id.prepare_song_content_1_v1), radius, radius, 0, 0);

        TextViewStyles.reset(findViewById2(R.id.prepare_song_content_1_v3));
        TextViewStyles.setSolidColor(findViewById2(R.id.prepare_song_content_1_v3), Color.WHITE);
        TextViewStyles.setCornerRadii(findViewById2(R.id.prepare_song_content_1_v3), 0, 0, radius, radius);

        tabTitles = getResources().getStringArray(R.array.music_rank_title);
        ViewPager viewPager = findViewById2(R.id.prepare_song_content_1_vp1);
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen reaches
        // RESUMED. Neighbouring pages stay STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                // This fragment's own arguments are nested under "bundle", so each page can read
                // what the host was opened with.
                bundle.putBundle("bundle", PrepareSongTabFragment.this.getArguments());
                // rank types start at 1
                bundle.putInt("type", position + 1);
                Fragment fragment = null;
                // The catch names java.lang's InstantiationException: inside a Fragment the simple
                // name is Fragment.InstantiationException.
                try {
                    fragment = RankFragment.class.newInstance();
                    fragment.setArguments(bundle);
                } catch (java.lang.InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                RankFragment rankFragment = (RankFragment) fragment;
                // Set on the new instance rather than passed through the bundle, because a
                // fragment reference cannot go into arguments.
                rankFragment.pageHost = PrepareSongTabFragment.this;
                return rankFragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Out-of-range positions return null instead of throwing.
                if (position < 0 || position >= tabTitles.length) {
                    return null;
                }
                return tabTitles[position];
            }
        });

        MTabLayout mTabLayout = findViewById2(R.id.prepare_song_content_1_tb1);
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab first = mTabLayout.newTab();
            mTabLayout.addTab(first);
        }
        // Binds the pager after its adapter is set, so the tab layout can read getPageTitle for
        // each tab and keep selection and swipes in step.
        mTabLayout.setupWithViewPager(viewPager);
    }

}
