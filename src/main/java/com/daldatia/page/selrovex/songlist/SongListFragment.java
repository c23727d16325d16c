/*
 * Shows a paged list of songs or song records, where the data request, empty and header text,
 * load-more rule and click routing all depend on the page type, keyword, live-type and feature
 * values read from the argument bundle in onPreCreate. createAdapter builds the SongListProxy
 * helper together with the adapter, and onPresenterReady and the show/error callbacks then
 * delegate to that helper. onLoadPage asks the presenter for pages of 25 items, and setModel
 * records whether a full page came back, which isLoadMoreEnabled uses for several page types.
 * Broadcasts from SongBroadcast and SongLoadOp go to the adapter, or in one live case to this
 * fragment, which then refreshes the list.
 */
package com.daldatia.page.selrovex.songlist;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.custom.LoadMoreFooter;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.common.CommonInterface;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.list.ListInterface;
import com.lorvevo.app.kge.R;

import adapter.BroadcastCallback;

import app.audio3.Toaster;
import app.audio3.Utils;

import task.SongLoadOp;
import broadcast.SongBroadcast;

import app.chorus.BaseResponse2;
import app.chorus.KSongInfo;
import app.chorus.MySongRecordList;
import app.chorus.Response;
import app.chorus.SongTagList;
import app.chorus.SongVersion;

import app.data.SongInfo;
import app.dialog2.PermissionRequester2;

import compose.runtime.Navigator;

import app.gift.PlayerLauncher;

import song.SongPresenter;


import java.util.List;

/**
 * Serves as the list view, as the adapter's item listener and, in one live case, as the
 * SongBroadcast receiver.
 */
public class SongListFragment extends SongListInterface.SongListView implements SongListAdapter.SongListListener<Object>, BroadcastCallback {
    /**
     * Selects the data requested in onLoadPage, the header and empty views, the adapter list type
     * and the click target; 0 when no argument is given.
     */
    public int pageType;
    /**
     * Sub-selector used with page types 24 and 60003; "0" with 60003 gives adapter type 60000 and
     * changes broadcast routing.
     */
    public String keyWord;
    /**
     * Bit flags; any of the low four bits set marks live mode, which hands song clicks to
     * listHelper.
     */
    public int liveType;
    /**
     * Defaults to -101; the value -100 forces click target 23 whatever the page type.
     */
    public int feature;
    /**
     * Created in createAdapter and shared with the adapter as its download helper.
     */
    public SongListProxy listHelper;

    @Override
    public void onPresenterReady(SongListInterface.SongListPresenter presenter) {
        super.onPresenterReady(presenter);
        // Depends on listHelper, which is only assigned in createAdapter.
        listHelper.setupRecycler(this, listController, 0);
    }

    @Override
    public void onDownloadRequest(Object data, String identify) {
        if (data instanceof SongInfo) {
            // Only SongInfo items open a list; request code 100 is used and the identifier is
            // passed twice.
            Navigator.openSongList(getActivity(), 100, identify, identify, liveType);
        }
    }

    @Override
    public void onSongActionDone(SongVersion song, int pos) {
        ((SongListAdapter) listController.adapter).removeItem(pos);
        ((SongListAdapter) listController.adapter).notifyUtil.itemRangeRemoved(pos, 1);
        Toaster.showSuccess(requireContext(), R.string.app_k_room_110_8_4);
    }

    @Override
    public void onShowRecordCount(String count) {
        Toaster.showToast(requireContext(), count);
    }

    @Override
    public void onShowRecordDetail(Object data, String identify, String songName, String artist) {
        Navigator.openUserChorus(getActivity(), identify, songName, artist, liveType);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isViewValid) {
        String str;
        boolean showPermissionReason;
        // From API 33, audio files need READ_MEDIA_AUDIO instead of READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            str = "android.permission.READ_MEDIA_AUDIO";
        } else {
            str = "android.permission.READ_EXTERNAL_STORAGE";
        }
        // The permission reason is shown only for a valid view on page type 9 or 17.
        if (!isViewValid || (pageType != 9 && pageType != 17)) {
            showPermissionReason = false;
        } else {
            showPermissionReason = true;
        }
        // The base visibility handling is passed as the callback, so it is deferred to the
        // permission requester.
        PermissionRequester2.requestPermission(this, str, showPermissionReason, false, true, () -> super.onVisibilityChanged(isVisible, isViewValid));
    }

    @Override
    public View decorateFooter(LoadMoreFooter footer) {
        return null;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Load more is on whenever the base class allows it; otherwise only page types 1, 2, 3,
        // 14, 16, 100 and 2000 fall back to hasMoreSongs, so pageType 9 with the base returning
        // false gives false.
        boolean enabled = super.isLoadMoreEnabled();
        int type = pageType;
        if (enabled) {
            return true;
        }
        if (type == 1 || type == 2 || type == 3 || type == 14 || type == 2000 || type == 16 || type == 100) {
            return hasMoreSongs;
        }
        return false;
    }

    /**
     * True only after a page with at least 25 items, the page size sent in onLoadPage; cleared
     * again in showError.
     */
    public boolean hasMoreSongs;

    @Override
    public void setModel(BaseResponse2 data) {
        BaseResponse2 response = data;
        this.model = response;
        List<?> songs = null;
        if (response instanceof SongTagList) {
            songs = ((SongTagList) response).mSongs;
        } else if (response instanceof MySongRecordList) {
            songs = ((MySongRecordList) response).getList();
        }
        // For example, 25 songs give true and 24 give false; any other response type leaves songs
        // null, which gives false.
        hasMoreSongs = songs != null && 25 <= songs.size();
    }

    @Override
    public View createEmptyView(PromptsView container) {
        // Page type 60003 keeps the base empty view; all others show a progress prompt.
        if (pageType == 60003) {
            return super.createEmptyView(container);
        }
        PromptsView.Builder builder = container.newBuilder();
        builder.showProgress = true;
        return builder.apply();
    }

    @Override
    public View createHeaderView(PromptsView container) {
        // Default text, used for any page type not matched below.
        int res = R.string.live_room_no_song;
        if (pageType == 9) {
            // Local songs show the format string filled with the local song folder path.
            return container.showText(String.format(getString(R.string.no_local_song), "KaraokeApp/localsong"));
        }
        if (pageType == 14) {
            res = R.string.search_empty_02;
        } else if (pageType == 2000) {
            res = R.string.search_empty_05;
        } else if (pageType == 16) {
            res = R.string.search_empty_03;
        } else if (pageType == 17) {
            res = R.string.search_empty_04;
        }
        return container.showTextRes(res);
    }

    @Override
    public SongListAdapter<Object, SongListAdapter.SongListListener<Object>> createAdapter() {
        int type;
        // The presenter is cast to SongPresenter, which SongListPresenter implements.
        listHelper = new SongListProxy(liveType, requireContext(), (SongPresenter) getPresenter2());
        // Page 60003 with keyword "0" becomes adapter type 60000; the same condition chooses the
        // broadcast receiver in onContentViewCreated.
        if (60003 == pageType && "0".equals(keyWord)) {
            type = 60000;
        } else {
            type = pageType;
        }
        SongListAdapter<Object, SongListAdapter.SongListListener<Object>> adapter = new SongListAdapter<>(requireContext());
        adapter.listType = type;
        adapter.flags = liveType;
        adapter.downloadHelper = listHelper;
        adapter.listener = this;
        return adapter;
    }

    @Override
    public void showSongTitle(String cnt, String tips) {
        listHelper.showErrorMessage(cnt, tips);
    }

    @Override
    public void showSongDetail(KSongInfo detail) {
        listHelper.handleDetailClick(this, detail);
    }

    @Override
    public void showErrorMessage(int code, String message) {
        listHelper.showError(code, message);
    }

    @Override
    public void onDeleteItem(Object item, int pos) {
        if (item instanceof SongVersion) {
            // Only SongVersion items are acted on; the presenter reports back through
            // onSongActionDone.
            getPresenter2().handleSongAction((SongVersion) item, pos);
        }
    }

    @Override
    public void onItemClick(View view, Object data, int pos) {
        if (data instanceof SongInfo) {
            onSongClick(data);
        } else if (data instanceof MySongRecordList.SongRecordItem) {
            MySongRecordList.SongRecordItem item = (MySongRecordList.SongRecordItem) data;
            // Record items start the player with the record id as text.
            PlayerLauncher.startPlayer(null, this, String.valueOf(item.getRecordId()), 0, item);
        }
    }

    @Override
    public void showError(String message) {
        // An error stops further paging and clears the list data.
        hasMoreSongs = false;
        listController.setData(null);
    }

    @Override
    public void onContentViewCreated() {
        super.onContentViewCreated();
        // SongBroadcast goes to this fragment only in live mode on page 60003 with keyword "0";
        // otherwise it goes to the adapter, as SongLoadOp always does.
        attachTask(new SongBroadcast(), (liveType & 0xf) > 0 && 60003 == pageType && "0".equals(keyWord) ? this : (BroadcastCallback) listController.adapter);
        attachTask(new SongLoadOp(), (BroadcastCallback) listController.adapter);
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Broadcasts without an extra_id are ignored, and those with one reach the adapter first.
        if (Utils.hasText(intent.getStringExtra("extra_id"))) {
            listController.adapter.onBroadcast(context, intent);
            // A nonzero extra_type skips the refresh; the list reloads only when extra_type is 0
            // or missing.
            if (intent.getIntExtra("extra_type", 0) != 0) {
                return;
            }
            listController.refresh();
        }
    }

    @Override
    public void onPreCreate(Bundle bundle) {
        if (bundle != null) {
            // The missing-key defaults match the null-bundle branch: type 0, empty keyword, live
            // type 0, feature -101.
            pageType = bundle.getInt("type", 0);
            keyWord = bundle.getString("keyWord", "");
            liveType = bundle.getInt("live_type", 0);
            feature = bundle.getInt("feature", -101);
        } else {
            pageType = 0;
            keyWord = "";
            liveType = 0;
            feature = -101;
        }
    }

    @Override
    public void onLoadPage(int page) {
        ListInterface.ListPresenter presenter = (SongListInterface.SongListPresenter) getPresenter2();
        // Argument order is page type, keyword, page number, page size 25 and live type; the size
        // matches the 25-item threshold in setModel.
        Object[] args = new Object[5];
        args[0] = pageType;
        args[1] = keyWord;
        args[2] = page;
        args[3] = 25;
        args[4] = liveType;
        presenter.loadData(args);
    }

    @Override
    public void onSongClick(Object data) {
        if (data instanceof SongInfo) {
            SongInfo content = (SongInfo) data;
            // 直播类型下直接交给 listHelper 处理
            if ((liveType & 0xf) > 0) {
                listHelper.handleSongClick(content, getParentFragmentManager());
                return;
            }
            int target;
            // For example, feature -100 gives 23 at once; pageType 24 with "703" gives 27,
            // pageType 60003 with "2" gives 33, and any unmatched type or keyword gives 0.
            if (feature == -100) {
                target = 23;
            } else {
                switch (pageType) {
                    case 1:
                    case 2:
                    case 3:
                        target = 31;
                        break;
                    case 9:
                        target = 28;
                        break;
                    case 24:
                        switch (keyWord) {
                            case "701":
                                target = 24;
                                break;
                            case "703":
                                target = 27;
                                break;
                            case "705":
                                target = 25;
                                break;
                            case "706":
                                target = 26;
                                break;
                            default:
                                target = 0;
                                break;
                        }
                        break;
                    case 111:
                        target = 29;
                        break;
                    case 60003:
                        switch (keyWord) {
                            case "1":
                                target = 32;
                                break;
                            case "2":
                                target = 33;
                                break;
                            case "4":
                                target = 34;
                                break;
                            default:
                                target = 0;
                                break;
                        }
                        break;
                    default:
                        target = 0;
                        break;
                }
            }
            // Only non-live SongInfo clicks reach this point.
            KuroActivity.start(this, content, target);
        }
    }
}
