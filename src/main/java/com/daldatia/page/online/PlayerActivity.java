/*
 * Shows one recording's playback page. It reads a record id from the launching intent, asks the
 * presenter to load it, and renders the loaded Song into like and share counts, tab titles and the
 * bottom action bar. Bottom-bar taps and the top bar's action sheet mostly run small listener
 * objects through LoginUtil.invokeAfterLogin, and the sheet's item ids 2001 to 2007 come back
 * through onCount. The current Song in playInfo is the shared state: share broadcasts and activity
 * results update its counts, and most handlers return early while it is null. onNewIntent swaps
 * the intent and reloads through the same handleIntentRecord path as onCreate.
 */
package com.daldatia.page.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.x_2;
import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.discover.more.DialogAction;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.kuro.prepare2.content.songclip.SongClipObserver;
import com.daldatia.page.kuro.prepare2.content.songclip.SwitchObserver;
import com.daldatia.page.online.mediaplayer.common.CommonPlayerInterface;
import com.daldatia.page.online.player.PlayerController;
import com.daldatia.page.selrovex.search.SearchActivity;
import com.daldatia.page.userspacecenter.wrapper.WrapperActivity;
import com.daldatia.widget.MTopBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.ShareActivity;
import com.lorvevo.app.kge.manager.ShareManager;
import com.lorvevo.app.kge.onlineplayer.activity.OnlinePlayingListActivity;
import com.lorvevo.app.kge.lorvaro.activity.ChorusPartakeActivity;

import app.account.AccountBindingManager;

import adapter.BroadcastCallback;

import balance.BalanceWatcher;
import broadcast.ShareBroadcastFilter;

import kotlin.jvm.functions.Function0;

import app.callback.CountCallback;

import app.chorus.ActionType;
import app.chorus.OverseasManager;
import app.chorus.ShareRecord;
import app.chorus.SongLimit;
import app.chorus.SongTypeLimited;

import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;
import kotlin.jvm.internal.Ref;

import app.data.ItemSpec;
import app.data.SongInfo;

import app.decoration.DividerDecoration;

import app.dialog3.ActionSheet;
import app.dialog3.VelveRaDialog;

import app.emoji.EmojiManager;


import gift.GiveResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import app.page.ResultDispatcher;

import app.player.CommonPlayerFragment;

import player.ItemClickAction;
import player.OnlinePlayerUserAdapter;
import player.PlayInfoClickAction;
import player.PlayerAppbarOffsetListener;
import player.PlayerEventsCollector;
import player.PlayerExtra;
import player.PlayerFullscreenObserver;
import player.PlayerHideListener;
import player.PlayerLikeListener;
import player.PlayerPlayInfoListener;
import player.PlayerShareListener;
import player.ShareRecordAction;
import player.UserInfo;

import app.dialog2.AlertDialogBuilder;
import app.dialog2.InputDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.ArraysKt;

import app.live.room.RoomObserver;

import app.roomdetail.ObserverDispatcher;

import app.roomsearch.ResultObserver;

import app.search.SearchDataObserver;

import app.song.Song;

import app.audio3.ExtensionsKt;
import app.audio3.HeroCommonManager;
import app.audio3.LoginUtil;
import app.audio3.NotchHelper;
import app.audio3.Utils;

import app.live.waiting.PlayerObserver;
import app.live.waiting.SongListObserver;


public final class PlayerActivity extends MvpActivity implements PlayerInterface.View2, View.OnClickListener, OnlinePlayerUserAdapter.OnlineUserActionListener, BroadcastCallback, VelveRaDialog.GiftSelectListener, CountCallback {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Value of the launching intent's "feature" extra, 0 when absent; it keeps its old value if a
     * new intent has no record id.
     */
    public int feature;
    /**
     * Set when the karaoke button stops the embedded player and opens recording; cleared each time
     * handleIntentRecord runs.
     */
    public boolean karaokeOpened;
    /**
     * Song currently shown; null until loaded, and most handlers do nothing while it is null.
     */
    public Song playInfo;

    /**
     * Record id last read from the intent's "record_id" extra.
     */
    public String recordId;
    /**
     * Each lazy member builds its object on the first getValue; the user list and app bar
     * initializers throw if their view is missing from the layout.
     */
    public final Lazy userAdapter = LazyKt.lazy(new UserListInit());
    public final Lazy appBar = LazyKt.lazy(new AppBarInit());
    public final Lazy tabTitles = LazyKt.lazy(new TabTitlesInit());
    public final Lazy shareManager = LazyKt.lazy(new ShareManagerInit());
    public final Lazy shareDialog = LazyKt.lazy(new ShareDialogInit());
    /**
     * True until the first onNewIntent, which sets it to false for good.
     */
    public boolean firstLaunch = true;
    public float scrollOffset;

    /**
     * Picks a title index into the tab strings plus a count. Tab 1, or any tab of an official
     * song, uses index 1 with the comment count. Tab 0 uses index 0 with no count. Tab 2 uses
     * index 2 or 3 for record types 2 or 3, with the other-chorus count. Every other case returns
     * null.
     */
    public final CharSequence buildTabTitle(Song song, int i5) {
        int i6;
        Integer valueOf;
        if (i5 != 1 && !song.isTypeOfficial()) {
            if (i5 == 0) {
                valueOf = 0;
                i6 = 0;
            } else {
                if (i5 != 2) {
                    valueOf = null;
                    i6 = 0;
                } else {
                    int chorusCount = song.getOtherChorusCount();
                    int iRecordType = song.getRecordType();
                    if (iRecordType == 2) {
                        valueOf = 2;
                    } else {
                        valueOf = iRecordType == 3 ? 3 : null;
                    }
                    i6 = chorusCount;
                }
            }
        } else {
            i6 = song.getCommentCount();
            valueOf = 1;
        }
        if (valueOf != null) {
            int iIntValue = valueOf.intValue();
            String[] strArr = (String[]) this.tabTitles.getValue();
            Intrinsics.checkNotNullExpressionValue(strArr, "contentTitles");
            // getOrNull yields null instead of throwing when the index is past the end of the
            // string array.
            String str = (String) ArraysKt.getOrNull(strArr, iIntValue);
            // Example: tab 2 of a type 3 recording with 4 other chorus parts passes title 3 and
            // count 4 to x_2.a; a zero count returns the bare title.
            if (i6 > 0) {
                return x_2.a(str, i6);
            }
            return str;
        }
        return null;
    }

    /**
     * Null or empty titles become a single space, so setCenterTitle always receives a non-empty
     * string.
     */
    public final void setTopBarTitle(String str) {
        if (str == null || str.length() == 0) {
            str = " ";
        }
        getTopBar().setCenterTitle(str);
    }

    @Override
    public void onGiftSelected(GiveResponse response) {
        getShareDialog().dismissDialog();
        Unit unit = null;
        if (response != null) {
            // Result code 0 is success: the gift count grows by the parsed quality of the gift, or
            // by the parse of null when give info is missing. A 206 balance message then carries
            // the share id and record id.
            if (response.getResCode() == 0) {
                Song song2 = this.playInfo;
                if (song2 != null) {
                    song2.getVelveRaInfo().giftCount = song2.getVelveRaInfo().giftCount + Utils.parseIntOrZero(response.getGiveInfo() != null ? response.getGiveInfo().quality : null);
                    BalanceWatcher.send(this, 206, Utils.parseIntOrZero(song2.getShareIdOrMessage()), song2.getRecId(), null);
                }
                dispatchMessage2(1, getString(R.string.give_gift_succ));
            } else {
                // On failure the server's errInfo is shown, or the generic failure text when
                // errInfo is null.
                String errInfo = response.getErrInfo();
                if (errInfo == null) {
                    errInfo = getString(R.string.give_gift_fail);
                    Intrinsics.checkNotNullExpressionValue(errInfo, "getString(R.string.give_gift_fail)");
                }
                this.viewDelegate.showToast(errInfo);
            }
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            String string = getString(R.string.give_gift_fail);
            this.viewDelegate.showToast(string);
        }
    }

    /**
     * Reloads from the current intent. Without a record_id extra nothing is loaded and recordId
     * and feature keep their old values, but the app bar is still expanded and karaokeOpened is
     * still cleared.
     */
    public final void handleIntentRecord() {
        getAppBar().setExpanded(true);
        Intent intent = getIntent();
        String stringExtra = null;
        if (intent != null) {
            stringExtra = intent.getStringExtra("record_id");
        }
        String str = stringExtra;
        if (str != null) {
            this.recordId = str;
            Intent intent2 = getIntent();
            this.feature = intent2 != null ? intent2.getIntExtra("feature", 0) : 0;
            ((PlayerInterface.ViewModelApi) getPresenter4()).loadPlayInfo(str, false);
        }
        this.karaokeOpened = false;
    }

    @Override
    public int getBaseLayoutId() {
        return R.layout.layout_mvp_base_2;
    }

    /**
     * Ends the get_play_info loading state set in showLoading by turning touch back on and hiding
     * the progress view; other tags go to the base class.
     */
    @Override
    public void showTitle(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (Intrinsics.areEqual(tag, "get_play_info")) {
            touchEnabled = true;
            setProgressVisible(R.id.common_progress, false);
        } else {
            super.showTitle(tag);
        }
    }

    /**
     * Row clicks only check their arguments and do nothing else.
     */
    @Override
    public void onItemClick(View view, UserInfo o, int i5) {
        UserInfo t5 = o;
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(t5, "t");
    }

    /**
     * The follow action runs through ItemClickAction only after login.
     */
    @Override
    public void onAttentionClick(UserInfo t5) {
        ItemClickAction action = new ItemClickAction(t5, this);
        LoginUtil.invokeAfterLogin(this, null, action, action, 16);
    }

    /**
     * Opens the tapped user's space, parsing the string user id.
     */
    @Override
    public void onUserIconClick(UserInfo t5) {
        WrapperActivity.start(this, Utils.parseIntOrZero(t5.userId));
    }

    /**
     * For get_play_info, turns touch off and shows loading text in the top bar and info view until
     * showTitle is called with the same tag.
     */
    @Override
    public void showLoading(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (Intrinsics.areEqual(tag, "get_play_info")) {
            touchEnabled = false;
            getTopBar().setCenterTitle(R.string.loading);
            this.viewDelegate.setTextResource(R.id.infoView, R.string.loading);
            setProgressVisible(R.id.common_progress, true);
        } else {
            super.showLoading(tag);
        }
    }

    /**
     * Pushes the song's like state and counts into the views, then retitles the header and every
     * tab through buildTabTitle. If the tab layout is missing, the tab count is 0 and the loop is
     * skipped. A null title is set as it is.
     */
    public final void bindPlayInfo(Song song) {
        this.viewDelegate.setImageResource(R.id.player_bottom_zan, song.isZan() ? R.drawable.dianzan_press : R.drawable.dianzan);
        setTextOfView(R.id.online_player_zan_count, String.valueOf(song.getSupportCount()));
        setTextOfView(R.id.online_player_forward_count, String.valueOf(song.getShareCount()));
        setTextOfView(R.id.player_tv1, buildTabTitle(song, 0));
        TabLayout tabLayout = (TabLayout) findChildView(R.id.player_tb1);
        int tabCount = tabLayout != null ? tabLayout.getTabCount() : 0;
        for (int i5 = 0; i5 < tabCount; i5++) {
            TabLayout tabLayout2 = (TabLayout) findChildView(R.id.player_tb1);
            TabLayout.Tab tabAt = tabLayout2 != null ? tabLayout2.getTabAt(i5) : null;
            if (tabAt != null) {
                tabAt.setText(buildTabTitle(song, i5));
            }
        }
    }

    /**
     * Handles the action sheet item ids built in the top bar's onRightClick; nothing happens while
     * playInfo is null, and ids outside 2001 to 2007 are ignored.
     */
    @Override
    public void onCount(int i5) {
        Song song = this.playInfo;
        if (song == null) {
            return;
        }
        if (i5 == 2001) {
            WrapperActivity.start(this, Utils.parseIntOrZero(song.getUsrId()));
        } else if (i5 == 2002) {
            ChorusPartakeActivity.launch(this, song.getRecId(), null, null);
        } else if (i5 == 2003) {
            Intent intent = new Intent(this, (Class<?>) OnlinePlayingListActivity.class);
            // Flag 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing playing list activity
            // is brought forward instead of being stacked again.
            intent.setFlags(131072);
            startActivity(intent);
        } else if (i5 == 2004) {
            // Collect or uncollect, run only after login.
            PlayInfoClickAction action = new PlayInfoClickAction(this, song);
            LoginUtil.invokeAfterLogin(this, null, action, action, 15);
        } else if (i5 != 2005) {
            if (i5 == 2006) {
                // Delete first asks for confirmation; ShareRecordAction, holding the song, is the
                // dialog listener.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder();
                alertDialogBuilder.titleRes = R.string.dia_warm_prompt;
                Locale locale = Locale.getDefault();
                String string = getString(R.string.online_player_01);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.online_player_01)");
                alertDialogBuilder.messageText = String.format(locale, string, song.getSongName());
                alertDialogBuilder.secondButtonRes = R.string.dia_ok_str;
                alertDialogBuilder.iconVisible = true;
                alertDialogBuilder.listener = new ShareRecordAction(this, song);
                alertDialogBuilder.showInManager(getSupportFragmentManager());
            } else if (i5 == 2007) {
                // Report runs through DialogAction after login.
                DialogAction action = new DialogAction(this, song, 1);
                LoginUtil.invokeAfterLogin(this, null, action, action, 40);
            }
        } else {
            // Edit: when checkAccountLimit returns true nothing opens. Otherwise ShareActivity
            // starts in update mode with the current text, record id and weight, and its result
            // returns under request code 3001 in onActivityResult.
            if (HeroCommonManager.checkAccountLimit(HeroCommonManager.INSTANCE, this, ActionType.SONG_UPLOAD, null, 4)) {
                return;
            }
            String orgShareContent = song.getOrgShareContent();
            String recId = song.getRecId();
            int weight = song.getWeight();
            Intent intent2 = new Intent(this, (Class<?>) ShareActivity.class);
            intent2.putExtra("update_record", true);
            intent2.putExtra("content", orgShareContent);
            intent2.putExtra("recordId", recId);
            intent2.putExtra("weight", weight);
            // SHARE_MODE_DEFAULT is static, so this value is shared with every later opening of
            // ShareActivity.
            ShareActivity.SHARE_MODE_DEFAULT = 1;
            startActivityForResult(intent2, 3001);
        }
    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher mvpAttacher) {
        PlayerInterface.ViewModelApi viewModelApi = (PlayerInterface.ViewModelApi) mvpAttacher;
        Intrinsics.checkNotNullParameter(viewModelApi, "viewModel");
        viewModelApi.getPlayInfo().observe(this, new ResultDispatcher(this, 3));
        viewModelApi.getAttentionState().observe(this, new SongListObserver(this, 1));
        viewModelApi.getCommentCount().observe(this, new PlayerObserver(this, 1));
        viewModelApi.getThumbState().observe(this, new ResultObserver(this, 1));
        viewModelApi.getPlayerState().observe(this, new PlayerFullscreenObserver(this));
        viewModelApi.getVoteState().observe(this, new ObserverDispatcher(this, 1));
        viewModelApi.getCollectionState().observe(this, new SongClipObserver(this, 2));
        viewModelApi.getPlayerInfoList().observe(this, new SearchDataObserver(this, 2));
        viewModelApi.getUserIdState().observe(this, new SwitchObserver(this, 3));
        PlayerController.instance.observePlayer(this, new RoomObserver(this, 2));
        ExtensionsKt.launchWhenStarted(this, new PlayerEventsCollector(this));
    }

    /**
     * Sends a snapshot of the song's share id, record id, like state and counts as operation 14,
     * the operation onBroadcast reads back to refresh matching pages; official songs get dynamic
     * type 1.
     */
    public final void broadcastShareInfo() {
        Song song = this.playInfo;
        if (song != null) {
            ShareRecord shareRecordRoomRecord = new ShareRecord.RoomRecord();
            shareRecordRoomRecord.mShareId = Utils.parseIntOrZero(song.getShareIdOrMessage());
            shareRecordRoomRecord.mRecordingId = song.getRecId();
            shareRecordRoomRecord.mDynamicType = song.isTypeOfficial() ? 1 : 0;
            shareRecordRoomRecord.mIsZan = song.isZan() ? 1 : 0;
            shareRecordRoomRecord.setLikeCount(song.getSupportCount());
            shareRecordRoomRecord.mCommentCount = song.getCommentCount();
            shareRecordRoomRecord.setPlayCount(song.getListenCount());
            shareRecordRoomRecord.mForwardCount = song.getShareCount();
            ShareBroadcastFilter.send(this, shareRecordRoomRecord, 14);
        }
    }

    @Override
    public void onClick(View view) {
        Integer numValueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (numValueOf != null && numValueOf.intValue() == R.id.player_bottom_tv1) {
            PlayerHideListener hideListener = new PlayerHideListener(this);
            LoginUtil.invokeAfterLogin(this, null, hideListener, hideListener, 17);
            return;
        }
        int i5 = R.id.player_bottom_zan;
        if (numValueOf != null && numValueOf.intValue() == i5) {
            PlayerLikeListener likeListener = new PlayerLikeListener(this);
            LoginUtil.invokeAfterLogin(this, null, likeListener, likeListener, 18);
            return;
        }
        int i6 = R.id.player_bottom_gift;
        if (numValueOf != null && numValueOf.intValue() == i6) {
            PlayerPlayInfoListener playInfoListener = new PlayerPlayInfoListener(this);
            LoginUtil.invokeAfterLogin(this, null, playInfoListener, playInfoListener, 19);
            return;
        }
        int i7 = R.id.player_bottom_share;
        if (numValueOf != null && numValueOf.intValue() == i7) {
            PlayerShareListener shareListener = new PlayerShareListener(this);
            LoginUtil.invokeAfterLogin(this, null, shareListener, shareListener, 20);
            return;
        }
        int i8 = R.id.player_bottom_karaoke;
        if (numValueOf != null && numValueOf.intValue() == i8) {
            Song song = this.playInfo;
            if (song != null) {
                // Chorus means record type 2 or 3; a song can be sung if it is a chorus or its
                // parsed song id is positive.
                boolean z5 = true;
                if (2 != song.getRecordType() && 3 != song.getRecordType()) {
                    z5 = false;
                }
                int iParseIntOrZero = Utils.parseIntOrZero(song.getSongId());
                if (z5 || iParseIntOrZero > 0) {
                    Song song2 = this.playInfo;
                    if (song2 != null) {
                        SongInfo songInfoToSongModel = song2.toSongModel();
                        // Chorus recordings are sung against the originating part
                        if (z5) {
                            // With an originating chorus id the singer joins that recording and
                            // its singer; otherwise this recording and its owner fill the same
                            // fields.
                            if (song.getOriginateChorusId() != null) {
                                songInfoToSongModel.setRecordId(song.getOriginateChorusId());
                                songInfoToSongModel.setIconPath(song.getChorusHeadUrl());
                                songInfoToSongModel.setSinger(song.getPartInChorusNickName());
                                songInfoToSongModel.setNickName(song.getPartInChorusNickName());
                                songInfoToSongModel.setHeaderUrl(song.getChorusHeadUrl());
                            } else {
                                songInfoToSongModel.setRecordId(song.getRecId());
                                songInfoToSongModel.setIconPath(song.getUsrHeadUrlFull());
                                songInfoToSongModel.setSinger(song.getUsrNickName());
                                songInfoToSongModel.setNickName(song.getUsrNickName());
                                songInfoToSongModel.setHeaderUrl(song.getUsrHeadUrlFull());
                            }
                        }
                        // The embedded player fragment, if present, is stopped before recording
                        // opens, and karaokeOpened records that it was stopped.
                        Fragment fragmentFindFragmentById = getSupportFragmentManager().findFragmentById(R.id.player_f1);
                        CommonPlayerFragment commonPlayerFragment = fragmentFindFragmentById instanceof CommonPlayerFragment ? (CommonPlayerFragment) fragmentFindFragmentById : null;
                        if (commonPlayerFragment != null) {
                            this.karaokeOpened = true;
                            ((CommonPlayerInterface.PlayerPresenter) commonPlayerFragment.getPresenter2()).stop();
                        }
                        KuroActivity.start(this, songInfoToSongModel, 21);
                        return;
                    }
                    return;
                }
                // A non-chorus song without a positive song id falls back to a search for its
                // name, opened on search tab 0.
                Intent intent = new Intent(this, (Class<?>) SearchActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("key_word", song.getSongName());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (intent == null) {
            return;
        }
        int intExtra = intent.getIntExtra("intent_key_operation", -1);
        Serializable serializableExtra = intent.getSerializableExtra("intent_key_share_info");
        ShareRecord shareRecord = serializableExtra instanceof ShareRecord ? (ShareRecord) serializableExtra : null;
        if (14 == intExtra && shareRecord != null) {
            // The match is on strings, e.g. mShareId 12 matches only when getShareIdOrMessage
            // returns "12".
            String strValueOf = String.valueOf(shareRecord.mShareId);
            Song song = this.playInfo;
            if (Intrinsics.areEqual(strValueOf, song != null ? song.getShareIdOrMessage() : null)) {
                Song song2 = this.playInfo;
                if (song2 != null) {
                    song2.setSupportCount(shareRecord.getLikeCount());
                    song2.setZan(1 == shareRecord.mIsZan);
                    song2.setCommentCount(shareRecord.mCommentCount);
                    song2.setShareCount(shareRecord.mForwardCount);
                    bindPlayInfo(song2);
                }
            }
        }
        getUserAdapter().onBroadcast(context, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.online_player_activity);
        Lifecycle lifecycle = getLifecycle();
        PlayerController playerController = PlayerController.instance;
        Objects.requireNonNull(playerController);
        lifecycle.addObserver(playerController);
        Toolbar toolbar = (Toolbar) findChildView(R.id.toolbar);
        // checkNotNull throws if the layout has no toolbar.
        Intrinsics.checkNotNull(toolbar);
        getDelegate().setSupportActionBar(toolbar);
        NotchHelper.INSTANCE.applyStatusBarHeight(toolbar, false);
        setTitle(null);
        // The offset listener gets its own FloatRef, which holds a value across its callbacks.
        getAppBar().addOnOffsetChangedListener(new PlayerAppbarOffsetListener(new Ref.FloatRef(), this));
        MTopBar topBar = getTopBar();
        topBar.setCenterTitle(R.string.loading);
        topBar.setLeftIconVisible(true);
        topBar.setListener(new MTopBar.TopBarClickAdapter() {
            // Builds the action sheet whose item ids return through onCount. Items are talent
            // space, more chorus users for record types 2 and 3, collect or uncollect, and the
            // playing list. The owner then gets edit and delete, while anyone else gets report.
            @Override
            public void onRightClick(View right) {
                Intrinsics.checkNotNullParameter(right, "right");
                PlayerActivity playerActivity = PlayerActivity.this;
                Song song = playerActivity.playInfo;
                if (song == null) {
                    return;
                }
                ArrayList arrayList = new ArrayList();
                String string = playerActivity.getString(R.string.open_someones_talentspace);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.open_someones_talentspace)");
                String strFormat = String.format(string, song.getUsrNickName());
                arrayList.add(new ItemSpec(2001, strFormat));
                if (3 == song.getRecordType() || 2 == song.getRecordType()) {
                    String string2 = playerActivity.getString(R.string.look_over_more_chorus_user);
                    arrayList.add(new ItemSpec(2002, string2));
                }
                String string3 = playerActivity.getString(song.isCollected() ? R.string.live_room_cancle_colection : R.string.favorite_name_str);
                arrayList.add(new ItemSpec(2004, string3));
                String string4 = playerActivity.getString(R.string.player_list);
                arrayList.add(new ItemSpec(2003, string4));
                // The owner of the recording may edit or delete it, others may report it
                if (Intrinsics.areEqual(AccountBindingManager.getInstance().getLoginId(), song.getUsrId())) {
                    String string5 = playerActivity.getString(R.string.msg_menu_edit);
                    arrayList.add(new ItemSpec(2005, string5));
                    String string6 = playerActivity.getString(R.string.msg_menu_delete);
                    arrayList.add(new ItemSpec(2006, string6));
                } else {
                    String string7 = playerActivity.getString(R.string.msg_menu_report);
                    arrayList.add(new ItemSpec(2007, string7));
                }
                ActionSheet actionSheet = new ActionSheet(playerActivity, playerActivity);
                actionSheet.setItems(arrayList);
                actionSheet.dialog.show();
            }

            @Override
            public void onLeftClick(View left) {
                Intrinsics.checkNotNullParameter(left, "left");
                PlayerActivity.this.finish();
            }
        });
        TextView textView = (TextView) findChildView(R.id.player_bottom_tv1);
        if (textView != null) {
            // The touch listener takes touches on the drawable at the right, so the click listener
            // set below only sees touches on the text part.
            textView.setOnTouchListener(new DrawableTouchListener(textView, this));
        }
        this.viewDelegate.setOnClickListeners(this, R.id.player_bottom_tv1, com.lorvevo.app.kge.R.id.player_bottom_zan, com.lorvevo.app.kge.R.id.player_bottom_gift, com.lorvevo.app.kge.R.id.player_bottom_share, com.lorvevo.app.kge.R.id.player_bottom_karaoke);
        attachDelegate(new ShareBroadcastFilter(), this);
        attachDelegate(new BalanceWatcher(), this);
        handleIntentRecord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Song song = this.playInfo;
        boolean z5 = false;
        if (song != null && true == song.isTypeOfficial()) {
            z5 = true;
        }
        if (z5) {
            Song song2 = this.playInfo;
            if (song2 != null && 3 == song2.getAuthorityDynamicType()) {
                PlayerController.instance.stopAndClear();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (getLifecycleListener() != null) {
            getLifecycleListener().onActivityNewIntent(this);
        }
        setIntent(intent);
        this.firstLaunch = false;
        handleIntentRecord();
    }

    @Override
    public void onActivityResult(int i5, int i6, Intent intent) {
        super.onActivityResult(i5, i6, intent);
        ((ShareManager) this.shareManager.getValue()).onShareActivityResult(i5, i6, intent);
        // A finished share raises the share count and is announced to other pages
        if (2011 == i5 && -1 == i6) {
            Song song = this.playInfo;
            if (song != null) {
                // Example: a share count of 5 becomes 6 before broadcastShareInfo sends it, then a
                // 207 balance message follows.
                song.setShareCount(song.getShareCount() + 1);
                broadcastShareInfo();
                BalanceWatcher.send(this, 207, Utils.parseIntOrZero(song.getShareIdOrMessage()), song.getRecId(), null);
            }
        }
        Song song2 = this.playInfo;
        if (song2 == null) {
            return;
        }
        // Result of the edit started in onCount: new text and weight are stored, keeping the
        // current weight if the extra is missing, and the status line is redrawn with emoji spans.
        if (i5 == 3001 && intent != null) {
            String stringExtra = intent.getStringExtra("content");
            int iIntExtra = intent.getIntExtra("weight", song2.getWeight());
            song2.setOrgShareContent(stringExtra);
            song2.setWeight(iIntExtra);
            EmojiManager emojiManager = EmojiManager.INSTANCE;
            String orgShareContent = song2.getOrgShareContent();
            Intrinsics.checkNotNullExpressionValue(orgShareContent, "playInfo.orgShareContent");
            setTextOfView(R.id.online_player_status, EmojiManager.buildSpannable$default(emojiManager, orgShareContent, 0, 0, 6));
        }
    }

    /**
     * Gift dialog built once on first use; onGiftSelected dismisses it.
     */
    public final VelveRaDialog getShareDialog() {
        return (VelveRaDialog) this.shareDialog.getValue();
    }

    /**
     * Opens comment input seeded with the current draft from player_bottom_tv1; force sets the
     * dialog's keepSendEnabled flag.
     */
    public final void showCommentInput(boolean z5) {
        Song song = this.playInfo;
        if (song == null) {
            return;
        }
        // The draft goes in as initialText and CommentInputListener writes it back or clears it;
        // the dialog closes on submit.
        TextView textView = (TextView) findChildView(R.id.player_bottom_tv1);
        InputDialog inputDialog = new InputDialog();
        inputDialog.dismissOnSubmit = true;
        inputDialog.keepSendEnabled = z5;
        inputDialog.initialText = textView != null ? textView.getText() : null;
        inputDialog.inputCallback = new CommentInputListener(textView, this, song);
        inputDialog.showInManager(getSupportFragmentManager());
    }

    /**
     * First call builds the user list adapter and attaches it to player_user_rv.
     */
    public final OnlinePlayerUserAdapter getUserAdapter() {
        return (OnlinePlayerUserAdapter) this.userAdapter.getValue();
    }

    public final AppBarLayout getAppBar() {
        return (AppBarLayout) this.appBar.getValue();
    }

    /**
     * Static entry points that open the player.
     */
    public static final class Launcher {
        public static final void start(Context context) {
            if (context == null) {
                return;
            }
            context.startActivity(new Intent(context, (Class<?>) PlayerActivity.class));
        }

        /**
         * Does nothing for a null context or an empty record id. If the overseas check returns
         * true, the player is not opened. A PlayerExtra adds its follow flag, and share_id is
         * always 0.
         */
        public static final void startWithRecord(Context context, String str, int i5, Object obj) {
            Intrinsics.checkNotNullParameter(str, "recordId");
            if (context != null && !Utils.isEmptyString(str)) {
                SongTypeLimited limit = null;
                // Example: obj 5 is checked as SongLimit(5), a SongTypeLimited is checked as it
                // is, and a String obj skips the check.
                if (obj instanceof Integer) {
                    limit = new SongLimit(((Number) obj).intValue());
                } else if (obj instanceof SongTypeLimited) {
                    limit = (SongTypeLimited) obj;
                }
                if (limit != null && OverseasManager.checkOverseasAlertDefault(limit, context, 0, null, 12)) {
                    return;
                }
                Intent intent2 = new Intent(context, (Class<?>) PlayerActivity.class);
                intent2.putExtra("share_id", 0);
                intent2.putExtra("record_id", str);
                intent2.putExtra("feature", i5);
                if (obj instanceof PlayerExtra) {
                    intent2.putExtra("key_follow", ((PlayerExtra) obj).follow);
                }
                context.startActivity(intent2);
            }
        }
    }

    /**
     * Builds the adapter and attaches it, with a divider, to player_user_rv, with the activity as
     * row listener; checkNotNull throws if the list view is missing.
     */
    public final class UserListInit extends Lambda implements Function0<OnlinePlayerUserAdapter> {
        public UserListInit() {
            super(0);
        }

        @Override
        public final OnlinePlayerUserAdapter invoke() {
            OnlinePlayerUserAdapter onlinePlayerUserAdapter = new OnlinePlayerUserAdapter(PlayerActivity.this);
            PlayerActivity playerActivity = PlayerActivity.this;
            View viewFindViewById = playerActivity.viewDelegate.findViewById(R.id.player_user_rv);
            Intrinsics.checkNotNull(viewFindViewById);
            RecyclerView recyclerView = (RecyclerView) viewFindViewById;
            recyclerView.setAdapter(onlinePlayerUserAdapter);
            DividerDecoration listDivider = new DividerDecoration(recyclerView.getContext(), 1);
            listDivider.setDrawable(recyclerView.getResources().getDrawable(R.drawable.player_user_item_divider, null));
            recyclerView.addItemDecoration(listDivider);
            onlinePlayerUserAdapter.listener = playerActivity;
            return onlinePlayerUserAdapter;
        }
    }

    /**
     * Finds the app bar once; throws if the layout lacks it.
     */
    public final class AppBarInit extends Lambda implements Function0<AppBarLayout> {
        public AppBarInit() {
            super(0);
        }

        @Override
        public final AppBarLayout invoke() {
            View viewFindViewById = PlayerActivity.this.viewDelegate.findViewById(R.id.appbar);
            Intrinsics.checkNotNull(viewFindViewById);
            return (AppBarLayout) viewFindViewById;
        }
    }

    /**
     * Loads the tab title array that buildTabTitle indexes from 0 to 3.
     */
    public final class TabTitlesInit extends Lambda implements Function0<String[]> {
        public TabTitlesInit() {
            super(0);
        }

        @Override
        public final String[] invoke() {
            return PlayerActivity.this.getResources().getStringArray(R.array.online_player_tab);
        }
    }

    /**
     * ShareManager bound to this activity; onActivityResult is where it is first needed.
     */
    public final class ShareManagerInit extends Lambda implements Function0<ShareManager> {
        public ShareManagerInit() {
            super(0);
        }

        @Override
        public final ShareManager invoke() {
            return new ShareManager(PlayerActivity.this);
        }
    }

    /**
     * Creates the gift dialog with this activity as its gift listener and pageType 1.
     */
    public final class ShareDialogInit extends Lambda implements Function0<VelveRaDialog> {
        public ShareDialogInit() {
            super(0);
        }

        @Override
        public final VelveRaDialog invoke() {
            VelveRaDialog velveRaDialog = new VelveRaDialog(PlayerActivity.this, PlayerActivity.this);
            velveRaDialog.pageType = 1;
            return velveRaDialog;
        }
    }
}
