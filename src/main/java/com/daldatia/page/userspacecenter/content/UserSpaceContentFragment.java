/*
 * Shows one tab of a user's space in a paged list, where tabIndex 0 holds shares, 1 song records,
 * 2 photos and 3 achievements. tabIndex picks the layout manager, the empty-state header, the page
 * request and the handling of clicks and broadcasts. bindData reacts to each response type by
 * storing the page's URL prefix on the adapter and, for records and photos, by adding or removing
 * a shared header that shows the total count. tabIndex, userId and listType must be set before the
 * adapter is created, and applyBottomPadding must allocate albums before any photo response is
 * bound.
 */
package com.daldatia.page.userspacecenter.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountBindingManager;
import app.achieve.Achievement;
import app.album.AlbumApi;
import app.dialog3.IosAlertBuilder;
import balance.BalanceWatcher;
import broadcast.ShareBroadcastFilter;
import app.audio3.RecordUtils;
import app.audio3.Toaster;
import app.audio3.Utils;
import app.dialog2.AlertDialogBuilder;
import app.chorus.OverseasManager;
import app.chorus.PhotoListResult;
import app.chorus.RecordListResponse;
import app.chorus.Response;
import app.chorus.ShareList;
import app.chorus.ShareRecord;
import app.chorus.SongRecord;
import app.online.OnlinePlayerManager;
import album.AlbumPhoto;
import app.gift.PlayerLauncher;
import com.daldatia.page.selrovex.kuro.KuroSongActivity;
import app.song.SongUploadInfo;
import app.util.AppUtils;

import com.daldatia.custom.PromptsView;
import com.daldatia.page.online.player.PlayerController;
import com.daldatia.page.personal.achievement.detail.AchieveDetailActivity;
import com.daldatia.page.userspacecenter.UserSpaceCenterFragment;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.me.activity.AlbumHomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserSpaceContentFragment extends ContentInterface.ContentView<ContentInterface.ContentPresenter, ContentAdapter> {

    public static final int DEFAULT_TYPE = 0;
    /**
     * Handed to the adapter as its nameProvider; onClick also casts it to UserSpaceCenterFragment,
     * so any non-null value must be of that type.
     */
    public ContentAdapter.UserNameProvider dataCallback;
    /**
     * Selects the content: 0 shares, 1 song records, 2 photos, 3 achievements; other values get no
     * header, no request and no broadcast handling.
     */
    public int tabIndex;
    public int userId;
    /**
     * Share id of the last item in the most recent share page, sent with the next tab 0 request.
     */
    public int lastShareId;
    /**
     * Copied into the adapter's listMode; restored with a default of 2.
     */
    public int listType;
    /**
     * Photos collected across photo responses and handed whole to the album browser; only a
     * broadcast with code 107 clears it.
     */
    public ArrayList<AlbumPhoto> albums;
    /**
     * Inflated on first need and reused by tabs 1 and 2 for the total count and the play-all
     * button.
     */
    public View headerView;
    /**
     * Created on the first photo click and kept for later clicks.
     */
    public AlbumApi albumOperator = null;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view_wp;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.rv;
    }

    @Override
    public View createEmptyView(PromptsView pv) {
        PromptsView.Builder b = pv.newBuilder();
        b.showSubText = true;
        return b.apply();
    }

    @Override
    public void onItemClick(View v, Object item, int position) {
        // Each item type opens its own screen; items of any other type are ignored.
        if (item instanceof SongRecord) {
            SongRecord record = (SongRecord) item;
            PlayerLauncher.startPlayer(null, this, String.valueOf(record.mRecordId), 0, record);
        } else if (item instanceof PhotoListResult.PhotoItem) {
            if (albumOperator == null) {
                albumOperator = new AlbumApi();
            }
            // The clicked position is passed along with the full albums list, not just the clicked
            // photo.
            albumOperator.openAlbumBrowserFromFragment(position, String.valueOf(userId), albums, this, true);
        } else if (item instanceof Achievement) {
            Achievement achieve = (Achievement) item;
            AchieveDetailActivity.Launcher.start(getContext(), String.valueOf(userId), achieve.getAchievementId(), achieve.getType());
        }
    }

    @Override
    public View createHeaderView(PromptsView pv) {
        // Supplies the empty-state header for the tab. On the user's own space, tabs 1 and 2
        // inflate a custom prompt whose second text routes taps to onClick; other users' spaces
        // get a plain text prompt. Any tab outside 0 to 3 gets null.
        switch (tabIndex) {
            case 0: {
                PromptsView.Builder b = pv.newBuilder();
                PromptsView.TextOptions textOp = PromptsView.createOptions();
                // Own space gets the info title; other users get the no-activity prompt.
                textOp.setTextResId(isCurrentUser() ? R.string.mehome_info_title_0 : R.string.no_moving_prompt);
                b.titleOptions = textOp;
                b.firstIconRes = R.drawable.app_user_no_dynamic_info_icon;
                return b.apply();
            }
            case 1: {
                if (isCurrentUser()) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_prompts_01, pv, false);
                    TextView tv1 = view.findViewById(R.id.prompts_tv1);
                    TextView tv2 = view.findViewById(R.id.prompts_tv2);
                    tv1.setText(R.string.user_space_title78);
                    tv2.setText(R.string.user_space_title79);
                    // onClick matches this view by its prompts_tv2 id and opens the song screen
                    // for tab 1.
                    tv2.setOnClickListener(this);
                    PromptsView.Builder b = pv.newBuilder();
                    b.customView = view;
                    return b.apply();
                }
                return pv.showTextRes(R.string.noSong);
            }
            case 2: {
                if (isCurrentUser()) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_prompts_01, pv, false);
                    view.findViewById(R.id.prompts_tv2).setOnClickListener(this);
                    PromptsView.Builder b = pv.newBuilder();
                    b.customView = view;
                    return b.apply();
                }
                return pv.showTextRes(R.string.space_alubm_none);
            }
            case 3: {
                return pv.showTextRes(R.string.no_achieve);
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Only the share list gets the base class divider.
        return tabIndex == 0 ? super.createItemDecoration() : null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Photos use a four-column grid and achievements a two-column grid; shares and records use
        // the base manager.
        if (tabIndex == 2) {
            return new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
        } else if (tabIndex == 3) {
            return new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        } else {
            return super.createLayoutManager();
        }
    }

    @Override
    public void bindData(Response response) {
        if (response instanceof ShareList) {
            ((ContentAdapter) listController.adapter).avatarHeadUrl = ((ShareList) response).mAvatarAddressHead;
            List<ShareRecord> infoList = ((ShareList) response).mShareInfoList;
            if (Utils.hasItems(infoList)) {
                // The last item's id is kept so the next tab 0 request continues after it; an
                // empty page leaves the old value.
                ShareRecord lastInfo = infoList.get(infoList.size() - 1);
                lastShareId = lastInfo.mShareId;
            }
        } else if (response instanceof RecordListResponse) {
            // A positive total shows the header with the count and play-all; a total of 0 removes
            // a header that was added earlier.
            if (((RecordListResponse) response).mTotal > 0) {
                if (headerView == null) {
                    headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_user_space_info_header, null);
                }
                updateTotalInfo();
                headerView.findViewById(R.id.user_space_info_v1).setVisibility(View.VISIBLE);
                View vPlayAll = headerView.findViewById(R.id.playAllView);
                vPlayAll.setVisibility(View.VISIBLE);
                vPlayAll.setOnClickListener(this);
                listController.pageAdapter.addHeader(headerView);
            } else if (headerView != null) {
                listController.pageAdapter.removeHeader(headerView);
            }
            ((ContentAdapter) listController.adapter).avatarHeadUrl = ((RecordListResponse) response).mAlbumCoverHeader;
        } else if (response instanceof PhotoListResult) {
            if (((PhotoListResult) response).mTotal > 0) {
                if (headerView == null) {
                    headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_user_space_info_header, null);
                }
                TextView tv = headerView.findViewById(R.id.tv_totalInfo);
                // The count comes straight from the response; updateTotalInfo only handles record
                // responses.
                tv.setText(String.format(Locale.getDefault(), getString(R.string.space_album_total_count), ((PhotoListResult) response).mTotal));
                // Appends instead of replacing, so photos from earlier responses stay until a 107
                // broadcast clears the list.
                albums.addAll(((PhotoListResult) response).mAlbums);
                listController.pageAdapter.addHeader(headerView);
            } else if (headerView != null) {
                listController.pageAdapter.removeHeader(headerView);
            }
            ((ContentAdapter) listController.adapter).avatarHeadUrl = ((PhotoListResult) response).mAddressHeadSmall;
        }
    }

    @Override
    public void handleShareOperation(int operation, ShareRecord shareInfo) {
        // Operation 5 asks for confirmation through ContentCancelListener, 6 shows a two-button
        // dialog with ContentShareListener, and all others go to the base class.
        switch (operation) {
            case 5: {
                AlertDialogBuilder alertDialog = new AlertDialogBuilder();
                alertDialog.titleRes = R.string.dia_warm_prompt;
                alertDialog.secondButtonRes = R.string.dia_ok_str;
                alertDialog.firstButtonRes = R.string.dia_cancel_str;
                alertDialog.messageRes = R.string.app_alert_title_568;
                alertDialog.setCancelable(false);
                alertDialog.listener = new ContentCancelListener(this, shareInfo);
                alertDialog.showInManager(getChildFragmentManager());
                break;
            }
            case 6: {
                IosAlertBuilder builder = new IosAlertBuilder(getContext(), new ContentShareListener(this, shareInfo));
                builder.setMessage(getString(R.string.user_space_center_02));
                builder.setTitle(getString(R.string.user_space_center_01));
                builder.setButtons(getString(R.string.user_space_center_04), getString(R.string.user_space_center_03));
                builder.show();
                break;
            }
            default:
                super.handleShareOperation(operation, shareInfo);
        }
    }

    @Override
    public int getPageType2() {
        return 5;
    }

    @Override
    public int getTabType() {
        return -100;
    }

    @Override
    public void applyBottomPadding() {
        // albums is created here, so photo binding and clicks depend on this running first.
        albums = new ArrayList<>();
        // Tab 3 gets 7dp padding on the left, top and right plus a tinted background; every other
        // tab gets white.
        if (tabIndex != 3) {
            listController.recyclerView.setBackgroundColor(Color.WHITE);
        } else if (getContext() != null) {
            viewDelegate.setPadding(R.id.rv, Utils.dpToPx(getContext(), 7f), Utils.dpToPx(getContext(), 7f), Utils.dpToPx(getContext(), 7f), 0);
            listController.recyclerView.setBackgroundColor(getContext().getColor(R.color.color_1_0_major_03));
        }
        attachTask(new BalanceWatcher(), this);
    }

    @Override
    public void showContent(ShareRecord shareInfo, boolean last) {
        // When last is true the recording itself was removed, so a player still on that record is
        // stopped before the success toast and the share state reset.
        if (last) {
            PlayerController controller = PlayerController.instance;
            if (controller.isCurrentRecord(shareInfo.mShareId, shareInfo.mRecordingId, false)) {
                controller.stopAndClear();
            }
            Toaster.showSuccess(getContext(), R.string.user_space_center_05);
            RecordUtils.resetShareState(shareInfo.mRecordingId);
        }
        // Code 10 marks a deleted recording and 15 a removed share; onBroadcast in tab 1
        // decrements the total only for 10.
        ShareBroadcastFilter.send(getContext(), shareInfo, last ? 10 : 15);
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        // Tabs 0 and 1 continue to the adapter's onBroadcast after the switch; tab 2 and unknown
        // tabs return early and never reach the adapter.
        switch (tabIndex) {
            case 0:
                break;
            case 1: {
                if (model instanceof RecordListResponse) {
                    if (intent != null && intent.getIntExtra("intent_key_operation", -1) == 10) {
                        // The decrement happens before the check. With a total of 3 the header
                        // text becomes 2; with a total of 1 it becomes 0 and the header is
                        // removed.
                        if (--((RecordListResponse) model).mTotal == 0) {
                            if (headerView != null) {
                                listController.pageAdapter.removeHeader(headerView);
                            } else {
                                updateTotalInfo();
                            }
                        } else {
                            updateTotalInfo();
                        }
                    }
                }
                break;
            }
            case 2: {
                // Clearing albums first stops the refreshed photo response from appending onto
                // stale entries.
                if (intent != null && 107 == intent.getIntExtra("intent_key_what", 0)) {
                    albums.clear();
                    listController.reset();
                    listController.refresh();
                }
                return;
            }
            default:
                return;
        }

        ((ContentAdapter) listController.adapter).onBroadcast(context, intent);
    }

    @Override
    public ContentAdapter createAdapter() {
        // The adapter copies tabIndex, listType and ownership at creation, so later changes to
        // these fields do not reach it.
        ContentAdapter adapter = new ContentAdapter(getContext());
        adapter.isMine = isCurrentUser();
        adapter.action = tabIndex;
        adapter.nameProvider = dataCallback;
        adapter.listMode = listType;
        adapter.listener = this;
        return adapter;
    }

    @Override
    public void onPreCreate(Bundle savedInstance) {
        super.onPreCreate(savedInstance);
        if (savedInstance != null) {
            // Defaults are tab 0, user 0 and list type 2.
            tabIndex = savedInstance.getInt("index", 0);  //默认为0
            userId = savedInstance.getInt("userId", 0);
            listType = savedInstance.getInt("type", 2);
        }
    }

    public final boolean isCurrentUser() {
        // The numeric user id is compared as text with the logged-in id, so any mismatch,
        // including a missing login id, means another user.
        return String.valueOf(userId).equals(AccountBindingManager.getInstance().getLoginId());
    }

    public final void updateTotalInfo() {
        if (headerView == null) return;
        TextView tv = headerView.findViewById(R.id.tv_totalInfo);
        if (tv == null) return;
        // Only record responses are written here; the photo count is set directly in bindData.
        if (model instanceof RecordListResponse) {
            tv.setText(String.format(Locale.getDefault(), getString(R.string.space_song_total_count_title2), ((RecordListResponse) model).mTotal));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.playAllView) {
            // Builds a play list from the loaded records, skipping those that checkOverseas flags,
            // and fills in the space owner's name, id and avatar when dataCallback is set.
            if (model instanceof RecordListResponse && Utils.hasItems(((RecordListResponse) model).mRecordList)) {
                List<SongRecord> list = ((RecordListResponse) model).mRecordList;
                List<SongUploadInfo> temp = new ArrayList<>();
                int N = list.size();
                for (int index = 0; index < N; index++) {
                    SongRecord songRecord = list.get(index);

                    SongUploadInfo model = songRecord.toSongModel();
                    // A context is passed only for the last record when every earlier one was
                    // skipped. With three records where the first two were skipped, only the third
                    // call gets it.
                    if (OverseasManager.checkOverseas(model, index == N - 1 && temp.isEmpty() ? getContext() : null)) {
                        continue;
                    }
                    //获取用户名、头像、ID
                    if (dataCallback != null) {
                        model.usrNickName = dataCallback.getUserNickname();
                        // These casts require dataCallback to be the owning
                        // UserSpaceCenterFragment.
                        model.usrId = ((UserSpaceCenterFragment) dataCallback).getUserId();
                        model.usrHeadUrl = ((UserSpaceCenterFragment) dataCallback).getHeadAddress();
                    }
                    temp.add(model);
                }
                // If every record was skipped, the list handed over is empty.
                OnlinePlayerManager.getInstance().setPlayList(getActivity(), temp);
            }
        } else if (id == R.id.prompts_tv2) {
            switch (tabIndex) {
                case 1: {
                    // Reached from the own-space empty prompt of tab 1.
                    KuroSongActivity.start(getActivity(), AppUtils.getStringById(R.string.my_creation_str), 3, null, 0, 0);
                    break;
                }
                case 2: {
                    Intent intent = new Intent(getContext(), AlbumHomeActivity.class);    //去图集首页
                    // The album home is opened for the logged-in id; the prompt is shown only on
                    // the user's own space, so this matches userId.
                    intent.putExtra("user_id", AccountBindingManager.getInstance().getLoginId());
                    startActivity(intent);
                    break;
                }
            }
        }
    }

    @Override
    public void onLoadPage(int page_index) {
        // 每页数量为25
        switch (tabIndex) {
            case 0:
                // Each tab orders its arguments differently, and UserSpaceDataRequester reads them
                // by position: tab 0 sends page, size, user and last share id; tab 1 sends user,
                // page and size; tab 2 sends only the user; tab 3 sends user, page and login id.
                getPresenter().loadData(tabIndex, page_index, 25, userId, lastShareId);
                break;
            case 1:
                getPresenter().loadData(tabIndex, userId, page_index, 25);
                break;
            case 2:
                getPresenter().loadData(tabIndex, userId);
                break;
            case 3:
                getPresenter().loadData(tabIndex, userId, page_index, AccountBindingManager.getInstance().getLoginId());
                break;
        }
    }
}
