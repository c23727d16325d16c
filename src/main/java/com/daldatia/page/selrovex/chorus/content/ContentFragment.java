/*
 * One tab of a chorus list. index picks the source: 0–3 are list tabs and 4 and up are search
 * variants. onPreCreate restores index, searchWord and liveType before onContentViewCreated builds
 * the adapter, the SongListProxy and the ListPager. The pager asks for pages through onLoadPage,
 * which calls the presenter. Results come back through showChorusData, showEmpty, showError and
 * finishRefresh. Row and child taps arrive as ChorusItemListener callbacks and open a detail page,
 * the player, a user page or sharing. When the low four bits of liveType are set, the list runs in
 * download mode.
 */
package com.daldatia.page.selrovex.chorus.content;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.custom.ListPager;
import com.daldatia.custom.LoadMoreFooter;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.selrovex.chorus.detail.DetailActivity;
import com.daldatia.page.selrovex.chorus.detail.DetailLauncher;
import com.daldatia.page.selrovex.songlist.SongListProxy;
import com.lorvevo.app.kge.R;

import app.chorus.ChorusListResult;
import app.chorus.KSongInfo;
import app.chorus.SongInfo3;

import app.audio3.LoginUtil;

import app.data.SongInfo;

import app.gift.PlayerLauncher;

import app.util4.CommonToast;

import song.SongPresenter;

import broadcast.SongBroadcast;
import task.SongLoadOp;

import app.util.KuroAppUtils;

import java.util.List;
import java.util.Locale;

public class ContentFragment extends ContentInterface.ContentView
        implements ChorusContentAdapter.ChorusItemListener {
    /**
     * Set to 0 in the static block. onLoadPage reads it but does not pass it on.
     */
    public static final int DEFAULT_INDEX;
    public ChorusContentAdapter adapter;
    public ListPager<SongInfo3, ChorusContentAdapter> listHelper;
    /**
     * Also the key of the model's source switch. getTabType folds it into the adapter's view type.
     */
    public int index;
    public String searchWord;
    /**
     * Set by showChorusData when a page comes back full. Cleared by showError. The pager reads it
     * to allow loading more.
     */
    public boolean hasMore;
    /**
     * onShareClick reads URLs from this response, so showChorusData must have run first.
     */
    public ChorusListResult response;
    public int liveType = 0;
    public SongListProxy actionHelper;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selrovex_chorus_content;
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        // Without saved state the fragment starts on tab 0, with an empty search and liveType 0.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("key_index", 0);
            searchWord = savedInstanceState.getString("key_search_word", "");
            liveType = savedInstanceState.getInt("live_type", 0);
        } else {
            index = 0;
            searchWord = "";
            liveType = 0;
        }
    }

    @Override
    public void onContentViewCreated() {
        // The adapter gets liveType as its flags, so the fragment and the adapter agree on
        // download mode. The view type is fixed here from getTabType.
        adapter = new ChorusContentAdapter(requireContext());
        adapter.hostView = this;
        adapter.viewType = getTabType();
        adapter.listener = this;
        adapter.flags = liveType;

        // The same helper instance goes to the adapter, so broadcast progress and song taps share
        // one helper.
        actionHelper = new SongListProxy(liveType, requireContext(), (SongPresenter) getPresenter2());
        adapter.progressHelper = actionHelper;

        RecyclerView rv = (RecyclerView) findViewById2(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        listHelper = new ListPager<SongInfo3, ChorusContentAdapter>(requireContext(), rv, adapter, new ListPager.PagerCallback() {

            // Empty-list hint by tab. Tabs 0–3 use fixed strings. Tab 4 puts the search word into
            // a template. Any other index leaves hintRes at 0 and returns null.
            @Override
            public View createHeaderView(PromptsView view) {
                int hintRes = 0;
                switch (index) {
                    case 0:
                        hintRes = R.string.no_friend_org_chorus;
                        break;
                    case 1:
                        hintRes = R.string.no_org_chorus;
                        break;
                    case 2:
                        hintRes = R.string.to_my_down_org_chorus;
                        break;
                    case 3:
                        hintRes = R.string.ksong_hall_together_chorus;
                        break;
                    case 4:
                        String hint2 = String.format(Locale.getDefault(), getString(R.string.search_chorus_empty),
                                searchWord);
                        return view.showText(hint2);
                    default:
                        break;
                }
                return hintRes > 0 ? view.showTextRes(hintRes) : null;
            }

            @Override
            public boolean isLoadMoreEnabled() {
                return hasMore;
            }

            @Override
            public void onLoadPage(int pageIndex) {
                int defaultIndex = ContentFragment.DEFAULT_INDEX;
                ContentInterface.ContentPresenter presenter = (ContentInterface.ContentPresenter) getPresenter2();
                boolean testServer = KuroAppUtils.useTestServer;
                // The page size of 25 must match the threshold in showChorusData, or hasMore
                // misjudges the last page.
                presenter.loadChorusPage(index, pageIndex, searchWord, 25, liveType);
            }

            @Override
            public View decorateFooter(LoadMoreFooter listFooter) {
                return null;
            }
        });

        // The broadcast and load tasks are attached only in download mode, which is the only mode
        // where rows carry SongInfo.
        boolean downloadMode = (liveType & 0xf) > 0;
        if (downloadMode) {
            attachTask(new SongBroadcast(), listHelper.adapter);
            attachTask(new SongLoadOp(), listHelper.adapter);
        }
    }

    @Override
    public void showEmpty() {
        listHelper.showEmpty();
    }

    /**
     * Search tabs (index above 3) show the message inside the list. List tabs show a toast and
     * clear the list. Loading more stops in both cases.
     */
    @Override
    public void showError(String message) {
        if (index > 3) {
            listHelper.pageAdapter.setExtraView(listHelper.promptsView.showText(message),
                    true);
        } else {
            viewDelegate.showToast(message);
            listHelper.setData(null);
        }
        hasMore = false;
    }

    @Override
    public void finishRefresh() {
        listHelper.finishRefresh();
    }

    @Override
    public void showSongTitle(String t, String s) {
        actionHelper.showErrorMessage(t, s);
    }

    @Override
    public void showSongDetail(KSongInfo song) {
        actionHelper.handleDetailClick(this, song);
    }

    @Override
    public void showErrorMessage(int requestId, String msg) {
        actionHelper.showError(requestId, msg);
    }

    /**
     * Keeps the previous headUrl unless the response brings a non-empty one. A page of 25 rows
     * allows loading more, while 24 stops it. A null response or list clears the rows.
     */
    @Override
    public void showChorusData(ChorusListResult response) {
        this.response = response;
        List<SongInfo3> list = null;
        if (response != null) {
            String headUrl = response.mHeadUrl;
            if (headUrl != null && !headUrl.isEmpty()) {
                adapter.headUrl = headUrl;
            }
            list = this.response.mChorusList;
        }
        if (list != null) {
            boolean testServer = KuroAppUtils.useTestServer;
            hasMore = 25 <= list.size();
        } else {
            hasMore = false;
        }
        listHelper.setData(list);
    }

    /**
     * Maps 4–7 to 0–3 and leaves 0–3 as they are. An index of 8 or more still gives 4 or more,
     * which the adapter renders with its text fallback.
     */
    public final int getTabType() {
        return index >= 4 ? index - 4 : index;
    }

    /**
     * In download mode row taps do nothing. Tab types 0–2 open the detail page through a login
     * check, and type 3 acts like the sing button.
     */
    @Override
    public void onItemClick(View view, SongInfo3 item, int position) {
        boolean downloadMode = (liveType & 0xf) > 0;
        if (!downloadMode) {
            int tabType = getTabType();
            switch (tabType) {
                case 0:
                case 1:
                case 2:
                    String songName = item.mSongName;
                    int idInt = item.mIdInt;
                    String id = String.valueOf(idInt);
                    DetailLauncher launcher = new DetailLauncher(ContentFragment.this,
                            id, songName);

                    int flag = 0;
                    LoginUtil.invokeAfterLogin(null, ContentFragment.this, launcher,
                            null, flag);
                    break;
                case 3:
                    onSingClick(item);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onAvatarClick(SongInfo3 song) {
        CommonToast.openUserPage(requireContext(), song.mUserId);
    }

    @Override
    public void onSingClick(SongInfo3 song) {
        int idInt = song.mIdInt;
        String songId = String.valueOf(idInt);
        int grade = 0;
        // Tab type 3 uses getLimitSongType; every other tab uses getLimitSongType2.
        int lt = (3 == getTabType()) ? song.getLimitSongType() : song.getLimitSongType2();
        PlayerLauncher.startPlayer(null, this, songId, grade, lt);
    }

    @Override
    public void onPlayClick(SongInfo3 song) {
        // Rows carry SongInfo only when the model attached it in download mode.
        SongInfo downloadSong = song.getSongInfo();
        if (downloadSong != null) {
            actionHelper.handleSongClick(downloadSong, getParentFragmentManager());
        }
    }

    @Override
    public void onShareClick(SongInfo3 song) {
        // Share addresses are built by plain concatenation: the head URL plus the row's head path,
        // and the space URL plus the user id. Request code 30 marks the result.
        SongInfo songInfo = song.toSongData();
        songInfo.setIconPath(response.mHeadUrl + song.mHeadPath);
        songInfo.setHeaderUrl(response.mHeadUrl + song.mHeadPath);
        songInfo.setUserSpace(response.mSpaceUrl + song.mUserId);

        int requestCode = 30;
        KuroActivity.start(this, songInfo, requestCode);
    }

    /**
     * Reloads the list only when the visibility change comes from a resume dispatch.
     */
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean isByResumeDispatch) {
        if (isByResumeDispatch) {
            listHelper.refresh();
        }
    }

}
