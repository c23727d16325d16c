/*
 * Shows one song's ranking list in a paged recycler and fills the hosting tab page's title and tab
 * labels from each loaded board. Arguments read in onPreCreate fix the song, content type, duet
 * flag and original record. onLoadPage passes them with an offset to the presenter, and
 * showRankData keeps the latest board in model2 so the next page starts after its last rank.
 * Becoming visible clears model2 and reloads, while hiding disposes pending requests and clears it
 * too. Avatar clicks from the adapter arrive in showToast2.
 */
package com.daldatia.page.kuro.prepare2.content.rank;

import app.audio3.Toaster;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.audio3.Utils;

import app.chorus.RankBoard;
import app.chorus.Response;

import app.prepare.song.PrepareSongTabFragment;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.PromptsView;
import com.daldatia.widget.MTabLayout;
import com.google.android.material.tabs.TabLayout;

import com.lorvevo.app.kge.R;


public class RankFragment extends RankInterface.RankView implements RankAdapter.ItemListener<Object> {

    /**
     * Row types shared with RankAdapter: the first two are base modes the adapter starts from, and
     * the chorus values are chosen per item by getItemViewType.
     */
    public static final int TYPE_SINGLE = 100;
    public static final int TYPE_SINGLE_UNLIMITED = 101;
    public static final int TYPE_SINGLE_CHORUS = 102;
    public static final int TYPE_SINGLE_CHORUS_UNLIMITED = 103;


    public interface PageHost {

    }

    public String songId;
    public int contentType;
    public String originalRecordId;
    public boolean duet;
    public PageHost pageHost;

    @Override
    public View createEmptyView(PromptsView view) {
        PromptsView.Builder builder = view.newBuilder();
        builder.backgroundColor = Color.TRANSPARENT;
        PromptsView.TextOptions infoOptions = PromptsView.createOptions();
        infoOptions.setTextResId(R.string.loading_rank_waiting_title);
        builder.infoOptions = infoOptions;
        return builder.apply();
    }

    @Override
    public View createHeaderView(PromptsView view) {
        PromptsView.Builder builder = view.newBuilder();
        PromptsView.TextOptions options = PromptsView.createOptions();
        options.setTextResId(R.string.app_sing_rank_no_data);
        options.textColor = 0x99FFFFFF;
        builder.titleOptions = options;
        builder.firstIconRes = R.drawable.ktvinfo_sing_rank_no_data_icon;
        return builder.apply();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    /**
     * Clearing model2 before the reload makes onLoadPage request offset 0, so each show starts
     * from the first rank.
     */
    @Override
    public void onVisibilityChanged(boolean visible, boolean animate) {
        if (visible) {
            model2 = null;
            listController.reload();
        } else {
            getPresenter2().disposeAll();
            listController.finishRefresh();
            model2 = null;
        }
    }

    /**
     * Reads "type" from the top level and the rest from a nested "bundle"; missing ids default to
     * "0" and duet to false, and with no nested bundle the fields keep their defaults of null and
     * false.
     */
    @Override
    public void onPreCreate(Bundle bundle) {
        if (Utils.isNotNull(bundle)) {
            contentType = bundle.getInt("type", 0);
            Bundle args = bundle.getBundle("bundle");
            if (Utils.isNotNull(args)) {
                songId = args.getString("songId", "0");
                duet = args.getBoolean("duet", false);
                originalRecordId = args.getString("original_record_id", "0");
            }
        }
    }


    @Override
    public RankAdapter createAdapter() {
        RankAdapter adapter = new RankAdapter(requireContext());
        adapter.viewType = TYPE_SINGLE;
        adapter.listener = this;
        return adapter;
    }

    @Override
    public void onContentViewCreated() {
        super.onContentViewCreated();
        listController.footer.setLoadingTextColor(0xFFFFFFFF);
    }

    @Override
    public void showToast2(String userId) {
        Toaster.showToast(getActivity(), userId);
    }

    /**
     * Arguments go in the order song id, offset, content type, duet, original record id; the
     * offset is the last board's last rank, or 0 before any board.
     */
    @Override
    public void onLoadPage(int page) {
        getPresenter2().loadData(songId,
                Utils.isNotNull(model2) ? model2.getLastRank() : 0, contentType, duet, originalRecordId);
    }

    @Override
    public void showRankData(Response data) {
        // The response must be a RankBoard or the cast throws; a null board is still stored but
        // skips the header update.
        RankBoard board = (RankBoard) data;
        this.model2 = board;
        if (pageHost != null) {
            // A set host must be a PrepareSongTabFragment; its title text and first three tab
            // labels come from the board.
            PrepareSongTabFragment parent = (PrepareSongTabFragment) pageHost;
            if (board != null) {
                parent.setViewText(R.id.prepare_song_content_1_tv1, board.mTitle);
                MTabLayout tabLayout = (MTabLayout) parent.findViewById2(R.id.prepare_song_content_1_tb1);
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (tab == null) {
                        continue;
                    }
                    // Tabs 0, 1 and 2 take mTitle1 to mTitle3; null tabs are skipped and tabs past
                    // the third keep their text.
                    switch (i) {
                        case 0: {
                            tab.setText(board.mTitle1);
                            break;
                        }
                        case 1: {
                            tab.setText(board.mTitle2);
                            break;
                        }
                        case 2: {
                            tab.setText(board.mTitle3);
                            break;
                        }
                    }
                }
            }
        }
    }
}
