/*
 * Fragment for the song book page. onContentViewCreated finds its views and asks the presenter to
 * load. showContent then walks the returned box, which sets up category lists from the module
 * list, a one-row grid from the song list, and tab pagers. Each source that brings no pager data
 * counts toward checkAllLoaded, which hides the tabs and pager once both sources lack it. In
 * onPresenterReady, LiveData observers update the record-count subtitle and the new-tag marker in
 * place through payload notifications.
 */
package com.daldatia.page.selrovex.main;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldatia.base.BaseAdapter2;
import app.ui4.BaseListAdapter;
import com.daldatia.page.selrovex.category.SongCategoryActivity;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;

import app.guide.GuideTaskClickListener;

import app.audio3.HomepageShareRepository;
import app.audio3.Utils;

import app.chorus.AdsInfo;
import app.chorus.ModuleList;
import app.chorus.ObjectBox;
import app.chorus.SongInfoList;

import decoration.SpaceItemDecoration;

import appbar.AppBarOwner;

import app.data.RedDotInfo;

import java.util.ArrayList;
import java.util.List;

public class SelroVexFragment extends SelroVexInterface.SelroVexView implements BaseAdapter2.ItemHolder<SongInfoList.SongInfo>, AppBarOwner, View.OnClickListener {

    /**
     * Static and shared. The presenter creates it in onCreate2 and clears it in onDetach.
     * onPresenterReady observes it only if it is already set at that point.
     */
    public static MutableLiveData<Long> recordCountLiveData;
    /**
     * The observers in onPresenterReady change items in these adapters only when the adapters are
     * non-null.
     */
    public BaseListAdapter<Object> recordAdapter;
    public BaseListAdapter<Object> myTagAdapter;
    /**
     * Counts the sources that supplied no pager data. It is read by checkAllLoaded and reset
     * before each load.
     */
    public int loadLength;
    public RecyclerView categoryList;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_song_book;
    }

    @Override
    public void onContentViewCreated() {
        categoryList = findViewById2(R.id.rv);

        viewPager = findViewById2(R.id.vp);

        tabLayout = findViewById2(R.id.tb);

        View ads = findViewById2(R.id.banner_x);
        if (ads != null) {
            // Only the banner's bottom padding is cleared. The other three sides keep their
            // values.
            ads.setPadding(ads.getPaddingLeft(),ads.getPaddingTop(),ads.getPaddingRight(),0);
        }


        // Reset before loading, so checkAllLoaded counts from zero for this view and hides the
        // pager only after two empty sources in this load.
        loadLength = 0;
        getPresenter2().loadSelroVex();
    }

    @Override
    public void showLoading(String value) {
        viewDelegate.setVisibility(R.id.common_progress, View.VISIBLE);
    }

    @Override
    public void showTitle(String title) {
        viewDelegate.setVisibility(R.id.cl, View.VISIBLE);
        viewDelegate.setVisibility(R.id.common_progress, View.GONE);
    }

    @Override
    public void onItemClick(View view, SongInfoList.SongInfo item, int position) {
        SongInfoList.SongInfo songInfo = item;
        String cmd = songInfo.mCommand;
        String title = songInfo.mTitle;
        // The item's command and title go to the inherited openUrl, which handles the navigation.
        openUrl(cmd, title);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Only the view-all button is handled here. showContent registers this listener for it
        // when the category switch is on.
        if (vId == R.id.song_category_view_all) {
            Intent intent = new Intent(getContext(), SongCategoryActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean isDiscoverPage() {
        return true;
    }

    @Override
    public int getPageType() {
        // The presenter passes this value to getAdsInfo, so it selects this page's ad
        // configuration.
        return 3;
    }

    @Override
    public void setupAppBar() {
        AppBarOwner.Defaults.INSTANCE.bindAppBar(this, viewPager, findViewById2(R.id
                .appbar));
    }

    @Override
    public void showContent(ObjectBox content) {
        // Items are dispatched by type. The order still matters: when both the module list and the
        // song list carry pager data, the later one's pager adapter replaces the earlier one. The
        // presenter adds the module list before the song list.
        for (int i = 0; i < content.mList.size(); i++) {
            Object contentItemObj = content.mList.get(i);
            if (contentItemObj instanceof AdsInfo) {
                AdsInfo ads = (AdsInfo) contentItemObj;
                showAdvertising(ads);
            } else if (contentItemObj instanceof ModuleList) {
                ModuleList banners = (ModuleList) contentItemObj;
                if (null != banners) {
                    if (null != categoryList) {
                        // Non-empty lists are added in the order mC, mA, mB, and null or empty
                        // ones are skipped. For example, with only mA and mB filled, the adapter
                        // gets two sections, mA first.
                        List<List<?>> menus = new ArrayList<>();
                        if (null != banners.mC && !banners.mC.isEmpty()) {
                            menus.add(banners.mC);
                        }
                        if (null != banners.mA && !banners.mA.isEmpty()) {
                            menus.add(banners.mA);
                        }
                        if (null != banners.mB && !banners.mB.isEmpty()) {
                            menus.add(banners.mB);
                        }
                        SelroVexCategoryAdapter adapter =
                                new SelroVexCategoryAdapter(this, requireContext(), menus);
                        categoryList.setLayoutManager(new LinearLayoutManager(requireContext()));
                        categoryList.setAdapter(adapter);
                    }
                    // A non-empty mD builds the module pager and ties the tabs to it. Otherwise
                    // this source counts as one empty pager source.
                    if (banners.mD != null && !banners.mD.isEmpty()) {
                        if (null != viewPager) {
                            viewPager.setAdapter(new SelroVexPagerAdapter(this,
                                    getChildFragmentManager(), 1, banners));
                            if(tabLayout != null){
                                tabLayout.setupWithViewPager(viewPager);
                            }
                        }
                    } else {
                        checkAllLoaded();
                    }
                }
            } else if (contentItemObj instanceof SongInfoList) {
                SongInfoList songInfo = (SongInfoList) contentItemObj;
                if (null != songInfo) {
                    RecyclerView recordProductRv = findViewById2(R.id.rv2);
                    if (null != recordProductRv) {
                        // With no first-level entries, the grid and its tv heading are both
                        // hidden.
                        if (null == songInfo.mSongInfo1s || songInfo.mSongInfo1s.isEmpty()) {
                            recordProductRv.setVisibility(View.GONE);
                            viewDelegate.setVisibility(R.id.tv, View.GONE);
                        } else {
                            SongCategoryAdapter categoryAdapter =
                                    new SongCategoryAdapter(requireContext(), songInfo.mSongInfo1s);
                            categoryAdapter.hostView = this;
                            categoryAdapter.listener = this;
                            // Checked before setAdapter. The guide callback therefore runs only on
                            // the first fill of this RecyclerView and not on later reloads.
                            boolean isStarted = recordProductRv.getAdapter() != null;
                            // The span count equals the item count, so every category sits in one
                            // row. For example, 5 entries give 5 columns. The empty case is
                            // excluded above, so the span is at least 1.
                            recordProductRv.setLayoutManager(new GridLayoutManager(this.requireContext(), songInfo.mSongInfo1s.size(), RecyclerView.VERTICAL, false));
                            // Any earlier spacing decoration is removed first, so repeated loads
                            // keep a single spacing.
                            for (int d = recordProductRv.getItemDecorationCount() - 1; d >= 0; d--) {
                                if (recordProductRv.getItemDecorationAt(d) instanceof SpaceItemDecoration) {
                                    recordProductRv.removeItemDecorationAt(d);
                                }
                            }
                            recordProductRv.addItemDecoration(new SpaceItemDecoration(Utils.dpToPx(requireContext(), 2.5f)));
                            recordProductRv.setAdapter(categoryAdapter);
                            if (!isStarted) {
                                ScrollToFirstItemCallback scrollTask = new ScrollToFirstItemCallback(this, recordProductRv);
                                // run now if already laid out, otherwise after the next layout pass
                                if (ViewCompat.isLaidOut(recordProductRv) && !recordProductRv.isLayoutRequested()) {
                                    scrollTask.invoke(recordProductRv);
                                } else {
                                    ViewKt.doOnNextLayout(recordProductRv, scrollTask);
                                }
                            }
                        }
                    }

                    // Same rule as for the module list: song pager tabs if mSongInfo2s has
                    // entries, otherwise one more empty source.
                    if (songInfo.mSongInfo2s != null && !songInfo.mSongInfo2s.isEmpty()) {
                        if (null != viewPager) {
                            viewPager.setAdapter(new SongInfoPagerAdapter(this,
                                    getChildFragmentManager(), 1, songInfo));
                            if(tabLayout != null){
                                tabLayout.setupWithViewPager(viewPager);
                            }
                        }
                    } else {
                        checkAllLoaded();
                    }

                    // The view-all button is shown and wired only when the switch is on. This
                    // block does nothing when the switch is off.
                    if (songInfo.isCategorySwitchOn()) {
                        setViewVisible(R.id.song_category_view_all, true);
                        int[] clickViews = new int[]{R.id.song_category_view_all};
                        viewDelegate.setOnClickListeners(this, clickViews);
                    }
                }
            }
        }
    }

    @Override
    public void onPresenterReady(SelroVexInterface.SelroVexPresenter presenter) {
        super.onPresenterReady(presenter);
        if (recordCountLiveData != null) {
            // On each count, the first item whose command is the recordings command gets a new
            // subtitle. For example, 12 gives "12" followed by the song_unit text, and 0 gives the
            // record_subtitle text. A null count is ignored.
            recordCountLiveData.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    Long recordCount = (Long) o;
                    if (recordCount != null) {
                        if (recordAdapter != null) {
                            List<Object> items = recordAdapter.items;
                            if (Utils.hasItems(items)) {
                                for (int i = 0; i < items.size(); i++) {
                                    Object obj = items.get(i);
                                    if (obj instanceof ModuleList.ModuleItem) {
                                        ModuleList.ModuleItem item = (ModuleList.ModuleItem) obj;
                                        if ("http://my_recodings".equals(item.mCommand)) {
                                            item.mSubTitle = 0L < recordCount ? recordCount + getString(R.string.song_unit) : getString(R.string.record_subtitle);
                                            // The payload lets the adapter rebind just the
                                            // subtitle instead of the whole row.
                                            recordAdapter.notifyItemChanged(i, "payload_record_count");
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
        // Any red-dot change re-notifies the first my-songs extra item with the new-tag payload.
        // The RedDotInfo value itself is not read.
        HomepageShareRepository.getLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object redDotInfo) {
                RedDotInfo info = (RedDotInfo) redDotInfo;
                if (myTagAdapter != null) {
                    List<Object> items = myTagAdapter.items;
                    if (Utils.hasItems(items)) {
                        for (int i = 0; i < items.size(); i++) {
                            Object obj = items.get(i);
                            if (obj instanceof ModuleList.ExtraModuleItem && "http://my_songs".equals(((ModuleList.ModuleItem) obj).mCommand)) {
                                myTagAdapter.notifyItemChanged(i, "payload_new_tag");
                                break;
                            }
                        }
                    }
                }
            }
        });
        GuideTaskClickListener.attachObserver(this);
    }


    /**
     * Called once for each source without pager data. Tabs and pager are hidden only when the
     * count becomes exactly 2. For example, a module list without mD gives 1, and a song list
     * without mSongInfo2s then gives 2 and hides both. A third call would not hide them again.
     */
    public final synchronized void checkAllLoaded() {
        loadLength++;
        if (loadLength == 2) {
            if (null != tabLayout) {
                tabLayout.setVisibility(View.GONE);
            }

            if (null != viewPager) {
                viewPager.setVisibility(View.GONE);
            }
        }
    }
}
