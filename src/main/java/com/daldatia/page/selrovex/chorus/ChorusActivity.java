package com.daldatia.page.selrovex.chorus;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.daldatia.base.BasePresenter;
import com.daldatia.page.selrovex.chorus.content.ContentFragment;
import com.daldatia.widget.MTopBar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lorvevo.app.kge.R;

/**
 * The chorus hall (the web pages' go_hall): the chorus list pages as tabs, the hall, the friends'
 * and the user's own choruses. The extras are the title and the live type ("isLiveRoom"), which
 * each page gets as its download mode.
 */
public class ChorusActivity extends BasePresenter {
    /** ContentFragment's list index per tab: 3 the hall, 0 the friends' choruses, 2 the user's own. */
    public static final int[] TAB_INDEXES = {3, 0, 2};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chorus);
        String title = getIntent().getStringExtra("title");
        final int liveType = getIntent().getIntExtra("isLiveRoom", 0);
        MTopBar topBar = getTopBar();
        topBar.setCenterTitle(title != null && !title.isEmpty() ? title : getString(R.string.chorus_hall));
        topBar.setLeftIconVisible(true);
        topBar.setListener(new MTopBar.RightClickAdapter() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });

        final String[] titles = getResources().getStringArray(R.array.chorus_hall_tabs);
        ViewPager2 pager = findViewById(R.id.chorus_pager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                ContentFragment page = new ContentFragment();
                Bundle args = new Bundle();
                args.putInt("key_index", TAB_INDEXES[position]);
                args.putInt("live_type", liveType);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getItemCount() {
                return TAB_INDEXES.length;
            }
        });
        TabLayout tabs = findViewById(R.id.chorus_tabs);
        new TabLayoutMediator(tabs, pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
            }
        }).attach();
    }
}
