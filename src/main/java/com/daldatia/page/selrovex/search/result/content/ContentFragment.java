/*
 * Hosts the full search results page as one list of section headers, songs, user records and
 * "more" footers for the keyword from the arguments. onPreCreate reads the keyword and live type.
 * onContentViewCreated builds the SongListProxy helper, the ContentAdapter and a ListPager whose
 * page load asks the presenter for results, and onPresenterReady then hands that pager to the
 * helper. The list first loads through refresh when the fragment first becomes visible. Whether
 * the low four bits of the live type are set decides between the live song flow and opening
 * KuroActivity.
 */
package com.daldatia.page.selrovex.search.result.content;

import app.audio3.Toaster;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.MvpInterface;
import com.daldatia.custom.ListPager;
import com.daldatia.custom.LoadMoreFooter;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.selrovex.chorus.detail.DetailActivity;
import com.daldatia.page.selrovex.songlist.SongListProxy;
import com.lorvevo.app.kge.R;

import app.audio3.Utils;
import app.chorus.KSongInfo;
import app.chorus.MySongRecordList;
import app.data.SongInfo;
import app.gift.PlayerLauncher;
import app.guide.GuideTaskClickListener;
import app.guide.GuideTaskEvent;
import app.search2.SearchResultFragment;

import broadcast.SongBroadcast;
import task.SongLoadOp;


import compose.runtime.Navigator;

import java.util.List;

public class ContentFragment extends ContentInterface.ContentView implements ContentAdapter.ContentAdapterListener {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Built in onContentViewCreated; the title, detail and error callbacks all delegate to it, so
     * they need the content view to exist first.
     */
    public SongListProxy presenterHelper;
    public ListPager<Object, ContentAdapter> listView;
    public String keyword;
    public int liveType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void onItemClick(View view, Object o, int position) {
        if (o instanceof SongInfo) {
            SongInfo songInfo = (SongInfo) o;
            // Chorus songs open the detail screen by song name and title, and every other song
            // goes through onSongClick.
            if (songInfo.isChorus()) {
                DetailActivity.start(getActivity(), songInfo.getSongName(), songInfo.getTitle());
            } else {
                onSongClick(songInfo);
            }
        } else if (o instanceof MySongRecordList.SongRecordItem) {
            MySongRecordList.SongRecordItem item = (MySongRecordList.SongRecordItem) o;
            // User records open the player keyed by their record id as a string.
            PlayerLauncher.startPlayer(null, this, String.valueOf(item.getRecordId()), 0, item);
        }
    }

    @Override
    public void showSongTitle(String songId, String title) {
        presenterHelper.showErrorMessage(songId, title);
    }

    @Override
    public void showSongDetail(KSongInfo songInfo) {
        presenterHelper.handleDetailClick(this, songInfo);
    }

    @Override
    public void showErrorMessage(int errorCode, String errorMsg) {
        presenterHelper.showError(errorCode, errorMsg);
    }

    @Override
    public void showResults(List<Object> results) {
        // A null list leaves the current rows unchanged.
        if (null != results) {
            listView.setData(results);
        }
    }

    @Override
    public void showError() {
        // Any load failure shows the pager's empty state.
        listView.showEmpty();
    }

    @Override
    public void onDownloadRequest(Object category, String songId) {
        // Opens a song list with code 100, using the song id for two arguments and passing the
        // current live type on.
        Navigator.openSongList(getActivity(), 100, songId, songId, liveType);
    }

    @Override
    public void onContentViewCreated() {
        presenterHelper = new SongListProxy(liveType, getContext(), getPresenter2());

        ContentAdapter adapter = new ContentAdapter(getContext());
        // The adapter gets the same live type as flags, so its rows follow this fragment's mode.
        adapter.flags = liveType;
        adapter.hostView = this;
        adapter.downloadHelper = presenterHelper;
        adapter.listener = this;

        RecyclerView recyclerView = (RecyclerView) findViewById2(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Only one page is ever used, because isLoadMoreEnabled returns false and each load
        // fetches the whole result set.
        listView = new ListPager<>(getContext(), recyclerView, adapter, new ListPager.PagerCallback() {
            @Override
            public View createHeaderView(PromptsView empty) {
                PromptsView.Builder builder = empty.newBuilder();
                PromptsView.TextOptions tips = PromptsView.createOptions();
                tips.setTextResId(R.string.search_empty_01);
                // Empty-state text is opaque black at 12dp converted to sp.
                tips.textColor = 0xFF000000;
                tips.textSize = Utils.dpToSp(getContext(), 12.0F);
                builder.titleOptions = tips;
                return builder.apply();
            }

            @Override
            public void onLoadPage(int page) {
                // The page number is ignored, because the query depends only on the live type and
                // the keyword.
                getPresenter2().loadResults(liveType, keyword);
            }

            @Override
            public boolean isLoadMoreEnabled() {
                return false;
            }

            @Override
            public View decorateFooter(LoadMoreFooter footer) {
                return null;
            }
        });

        // The broadcast task is attached in every mode, and SongLoadOp only when the live flow is
        // on.
        attachTask(new SongBroadcast(), adapter);
        // the low four bits of the live type enable the live song flow
        if ((liveType & 0xf) > 0) {
            attachTask(new SongLoadOp(), listView.adapter);
        } else {
            // Outside the live flow, building the results view reports the TASK_SEARCH_SONG_FINISH
            // guide step.
            GuideTaskClickListener.Companion.notifyStepEvent(GuideTaskEvent.TASK_SEARCH_SONG_FINISH);
        }
    }

    @Override
    public void onPreCreate(Bundle arguments) {
        if (null != arguments) {
            arguments.getInt("type", 0);
            // A missing word falls back to an empty string and a missing live type to 0, which
            // turns the live flow off.
            keyword = arguments.getString("word", "");
            liveType = arguments.getInt("live_type", 0);
        }
    }

    @Override
    public void onPresenterReady(ContentInterface.ContentPresenter presenter) {
        // Reads listView, so it relies on onContentViewCreated having run first.
        presenterHelper.setupRecycler(this, listView, 1);
    }

    @Override
    public void onShowRecordCount(String songId) {
        Toaster.showToast(requireContext(), songId);
    }

    @Override
    public void onSystemMoreClick() {
        // Each "more" handler switches the parent's results tab: system songs go to 1, chorus to 2
        // and user records to 4; under any other parent the click does nothing.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SearchResultFragment) {
            ((SearchResultFragment) parentFragment).setCurrentTab(1);
        }
    }

    @Override
    public void onChorusMoreClick() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SearchResultFragment) {
            ((SearchResultFragment) parentFragment).setCurrentTab(2);
        }
    }

    @Override
    public void onNetMoreClick() {
        // Network songs get no tab here; they open a separate song list with code 15, the keyword
        // and the network label.
        Navigator.openSongList(getActivity(), 15, keyword,
                getString(R.string.song_from_net), liveType);
    }

    @Override
    public void onVisibilityChanged(boolean visibleToUser, boolean firstTime) {
        // Only the first time the fragment becomes visible triggers a load, so later returns to
        // the tab keep the old results.
        if (firstTime) {
            listView.refresh();
        }
    }

    @Override
    public void onUserRecordMoreClick() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SearchResultFragment) {
            ((SearchResultFragment) parentFragment).setCurrentTab(4);
        }
    }

    @Override
    public void onShowRecordDetail(Object category, String songId, String recordId, String recordTitle) {
        Navigator.openUserChorus(getActivity(), songId, recordId, recordTitle, liveType);
    }

    @Override
    public void showTitle(String title) {
        super.showTitle(title);
        // When a title arrives, the pager's refresh is finished.
        listView.finishRefresh();
    }

    @Override
    public void onSongClick(Object o) {
        if (o instanceof SongInfo) {
            SongInfo songInfo = (SongInfo) o;
            // E.g. liveType 0x11 has low bits 1, so the live flow runs; 0x10 has low bits 0, so
            // KuroActivity opens with 24.
            final boolean hasLiveFunction = (liveType & 0xf) > 0;
            if (hasLiveFunction) {
                presenterHelper.handleSongClick(songInfo, getFragmentManager());
            } else {
                KuroActivity.start(this, songInfo, 24);
            }
        }
    }

    @Override
    public void onDeleteItem(Object object, int position) {
    }
}
