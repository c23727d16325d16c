/*
 * Screen for one share record: onCreate reads the launch extras, then either builds the page from
 * a passed record or asks the presenter to load it by record id, and showShareDetail later adopts
 * or merges the loaded record. setupViews builds the content fragments in a ViewPager and a
 * one-item ShareListAdapter whose tab footer is moved into a frame layout. Local count changes
 * from gifts, likes, comments and forwards are pushed out through broadcastUpdate. Incoming
 * broadcasts and activity results refresh the matching content fragment, which relies on
 * contentFragments already having been built.
 */
package com.daldatia.page.shareinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.live.room.widget.RoomPoolCallback;
import com.daldatia.page.picture.PreviewActivity;
import com.daldatia.page.shareinfo.content.ShareContentFragment;
import com.daldatia.page.home.content.ShareListAdapter;
import com.daldatia.widget.MTopBar;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.manager.ShareManager;

import app.util4.CommonToast;

import app.audio3.Toaster;
import app.audio3.Utils;
import app.audio3.DrawableClickListener;
import app.audio3.HeroCommonManager;
import app.audio3.AppConfig;
import app.audio3.LoginUtil;

import app.chorus.ActionType;
import app.chorus.SongLimit;
import app.chorus.OverseasManager;
import app.chorus.ShareRecord;

import check.RecordInfo;

import adapter.BroadcastCallback;

import balance.BalanceWatcher;
import broadcast.ShareBroadcastFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.online.OnlinePlayerManager;

import app.style.TextViewStyles;

import gift.GiveResponse;

import app.dialog2.AlertDialogBuilder;
import app.dialog2.InputDialog;

import app.data.SongInfo;

import app.dialog3.VelveRaDialog;
import app.dialog3.ReportController;

public class ShareInfoActivity extends ShareInfoInterface.ShareInfoView implements
        VelveRaDialog.GiftSelectListener, View.OnClickListener, BroadcastCallback {
    public static final int NO_FLAGS = 0;

    /**
     * Tab to select in the footer; onCreate clamps it to 0–2 and bindFooter applies it only if the
     * tab exists.
     */
    public int currentIndex;
    /**
     * Fallback id, used for loading and reporting when no ShareRecord was passed in.
     */
    public int recordId;
    public ShareRecord shareInfo;
    /**
     * Stays null until setupViews runs; that null check makes setupViews build the page only once.
     * Its length is 1 for dynamic shares and 3 otherwise.
     */
    public ShareContentFragment[] contentFragments;
    /**
     * Guards the broadcast-filter registration so attachDelegate for ShareBroadcastFilter runs at
     * most once.
     */
    public boolean hasInitialized;
    public ReportController shareDialog;
    public VelveRaDialog shareHelper = null;
    public ShareManager shareManager = null;

    public static void launch(Context context, int index, int recordId) {
        // Opens the screen with no record, so onCreate loads it from recordId.
        ShareInfoActivity.launchDetail(context, index, null, recordId, false);
    }

    public static void launchDetail(Context context, int index, ShareRecord info, int recordId, boolean autoOperate) {
        Intent intent = new Intent(context, ShareInfoActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("key", info);
        intent.putExtra("auto_operate", autoOperate);
        intent.putExtra("record_id", recordId);
        context.startActivity(intent);
    }

    @Override
    public void onGiftSelected(GiveResponse response) {
        if (null != response) {
            // A result code of 0 counts as success. Otherwise the server's error text is shown if
            // it is non-blank, else the generic failure string.
            if (0 == response.getResCode()) {
                Toaster.showSuccess(this, R.string.give_gift_succ);
                shareInfo.mGiftCount++;
                broadcastUpdate();
                // Index 1 exists only with three content tabs; dynamic shares create only one.
                if (contentFragments.length > 1) {
                    contentFragments[1].refreshAdapter();
                }
            } else {
                if (null != response.getErrInfo() && response.getErrInfo().trim().length() > 0) {
                    Toaster.showError(this, response.getErrInfo());
                } else {
                    Toaster.showError(this, R.string.give_gift_fail);
                }
            }
        } else {
            Toaster.showError(this, R.string.give_gift_fail);
        }
    }

    @Override
    public void onLikeFailed(ShareRecord shareBean) {
        // Picks the cancel-failure text when the bean's mIsZan is 1, and the like-failure text
        // otherwise.
        Toaster.showError(this, getString(1 == shareBean.mIsZan ? R.string.cancel_thumb_up_fail : R.string.thumb_up_fail));
    }

    @Override
    public void onLikeSucceeded(ShareRecord shareBean) {
        // An mIsZan of 0 shows the cancel-success text; any other value shows the like-success
        // text padded with two spaces on each side. The shown record then takes the returned like
        // state and count before it is broadcast.
        Toaster.showSuccess(this, 0 == shareBean.mIsZan ? getString(R.string.cancel_thumb_up_succ) :
                ("  " + getString(R.string.thumb_up_succ) + "  "));
        shareInfo.mIsZan = shareBean.mIsZan;
        shareInfo.setLikeCount(shareBean.getLikeCount());
        broadcastUpdate();
    }

    // Forwarded shares show the original author's data.
    public final boolean isForwardedShare() {
        return null != shareInfo && !shareInfo.isOriginalShare();
    }

    public final void setupViews() {
        if (Utils.isNull(contentFragments)) {
            // Dynamic shares get a single content fragment, others get three, each built from the
            // same shareInfo with its index.
            final int size = shareInfo.isDynamic() ? 1 : 3;
            contentFragments = new ShareContentFragment[size];
            for (int i = 0; i < contentFragments.length; i++) {
                contentFragments[i] = ShareContentFragment.newInstance(i, shareInfo);
            }

            final ViewPager pager = findTypedView(R.id.vp);
            if (pager != null) {
                // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the
                // resumed state; the others stay started.
                pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

                    @Override
                    public Fragment getItem(int position) {
                        return contentFragments[position];
                    }

                    @Override
                    public int getCount() {
                        return contentFragments.length;
                    }
                });
            }

            final ShareListAdapter<ShareRecord> adapter = new ShareListAdapter<>(this);
            adapter.listMode = 1;
            adapter.extraBinder = new ShareListAdapter.ExtraBinder() {
                @Override
                public void bindExtra(View view, Object extra) {
                    if (view instanceof TabLayout) {
                        ((TabLayout) view).setupWithViewPager(pager);
                    }
                }

                @Override
                public void bindFooter(View view, Object extra) {
                    // The footer view is detached from the list and re-added to share_info_fl1, so
                    // the tabs sit outside the horizontal RecyclerView. The tab selection happens
                    // before it is attached there.
                    Utils.removeFromParent(view);
                    TabLayout tabLayout = view.findViewById(R.id.share_list_item_4_tb1);
                    if (currentIndex >= 0 && currentIndex < tabLayout.getTabCount()) {
                        tabLayout.getTabAt(currentIndex).select();
                    }
                    ((FrameLayout) viewDelegate.findViewById(R.id.share_info_fl1)).addView(view);
                }
            };
            adapter.hostView = this;
            // The list holds exactly one element, the shown record, with the avatar URL prefix
            // taken from it.
            adapter.items.add(shareInfo);
            adapter.avatarHeadUrl = shareInfo.mAvatarAddressHead;
            adapter.listener = new ShareListAdapter.ShareActionListener<ShareRecord>() {
                @Override
                public void onReportClick(ShareRecord shareRecord) {

                }

                @Override
                public void onActionClick(View view, int position, ShareRecord shareInfo) {
                    // Every action button runs only after login, chosen by position: 0 opens the
                    // comment input, 1 the gift dialog, 2 the social share, 3 toggles the like,
                    // and 4 loads song info unless the overseas check returns true.
                    LoginUtil.LoginCallback callback = new LoginUtil.LoginCallback() {
                        @Override
                        public void onLoggedIn() {
                            switch (position) {
                                case 0: {
                                    showCommentInput(false);
                                    break;
                                }
                                case 1: {
                                    shareToFriend();
                                    break;
                                }
                                case 2: {
                                    shareToSocial();
                                    break;
                                }
                                case 3: {
                                    getPresenter4().toggleLike(shareInfo);
                                    break;
                                }
                                case 4: {
                                    if (!OverseasManager.checkOverseas(new SongLimit(shareInfo.getLimitSongType2()),
                                            ShareInfoActivity.this)) {
                                        getPresenter4().loadInfo(shareInfo);
                                    }
                                    break;
                                }
                            }
                        }
                    };
                    LoginUtil.invokeAfterLogin(ShareInfoActivity.this, null, callback, callback, 0);
                }

                @Override
                public void onItemClick(View view, ShareRecord item, int adapterPosition) {
                    ShareRecord shareInfo = item;
                }

                @Override
                public void onPlayClick(ShareRecord shareInfo) {
                    OnlinePlayerManager.getInstance().playFromItem(ShareInfoActivity.this, shareInfo, 0);
                }

                @Override
                public void onRoomClick(int room, int status) {
                    RoomActivity.openRoom(ShareInfoActivity.this, room);
                }

                @Override
                public void onUserClick(int userId) {
                    CommonToast.openUserPage(ShareInfoActivity.this, String.valueOf(userId));
                }

                @Override
                public void onOfficialClick(ShareRecord shareInfo) {
                    Intent intent = new Intent(ShareInfoActivity.this, PreviewActivity.class);
                    intent.putExtra("share_info", shareInfo);
                    intent.putExtra("is_from_share_detail", true);
                    // Request code 2016 is handled in onActivityResult, where a result of -1
                    // refreshes the first content fragment.
                    startActivityForResult(intent, 2016);
                }

                @Override
                public void onRecordingClick(ShareRecord shareInfo) {
                    OnlinePlayerManager.getInstance().playAndOpen(ShareInfoActivity.this, shareInfo.getValue());
                }

                @Override
                public void onJumpClick(String to) {

                }
            };

            final RecyclerView recyclerView = findTypedView(R.id.share_info_rv);
            // Horizontal layout for the single header item.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            if (!hasInitialized) {
                attachDelegate(new ShareBroadcastFilter(), adapter);
                hasInitialized = true;
            }

            // Tapping the comment text opens the input with false, while a touch on its drawable
            // (set below) opens it with true.
            viewDelegate.setOnClickListeners(this, R.id.share_info_tv1, R.id.share_info_iv1, R.id.share_info_iv2);
            setProgressVisible(R.id.share_bottom_ll, true);

            final TextView editText = findTypedView(R.id.share_info_tv1);
            if (Utils.isNotNull(editText)) {
                editText.setOnTouchListener(new DrawableClickListener(new Function1<View, Unit>() {
                    @Override
                    public Unit invoke(View view) {
                        showCommentInput(true);
                        return Unit.INSTANCE;
                    }
                }, editText));
            }

            // The friend and social share buttons are made visible only for non-dynamic shares.
            setProgressVisible(R.id.share_info_iv1, !shareInfo.isDynamic());
            setProgressVisible(R.id.share_info_iv2, !shareInfo.isDynamic());
        }
    }

    public final void broadcastUpdate() {
        // Listeners registered through ShareBroadcastFilter receive the whole updated record, so
        // counts changed here reach other screens.
        ShareBroadcastFilter.send(this, shareInfo, 14);
    }

    public final void shareToFriend() {
        // The gift dialog is created once and reused; its nickname and target user id come from
        // the original author when the share is forwarded.
        if (shareHelper == null) {
            shareHelper = new VelveRaDialog(this, this);
        }
        shareHelper.extraInfo = isForwardedShare() ? shareInfo.mOriginalUserNickName : shareInfo.mUserNickName;
        shareHelper.loadGifts(shareInfo.mRecordingId, String.valueOf(isForwardedShare() ? shareInfo.mOriginalUserId : shareInfo.mUserID));
        shareHelper.pageType = 3;
        shareHelper.showDialog();
    }

    public final void shareToSocial() {
        if (shareManager == null) {
            shareManager = new ShareManager(this);
        }
        // Share id, nickname, avatar and content come from the original share when forwarded. The
        // avatar URL is the shared head prefix plus the chosen avatar path, and the web play
        // address fills two arguments.
        RecordInfo shareBean = new RecordInfo(String.valueOf(isForwardedShare() ? shareInfo.mOriginalShareId : shareInfo.mShareId), 3,
                shareInfo.mSongName, isForwardedShare() ? shareInfo.mOriginalUserNickName : shareInfo.mUserNickName,
                shareInfo.mAvatarAddressHead + (isForwardedShare() ? shareInfo.mOriginalAvatarAddress : shareInfo.mAvatarAddress),
                shareInfo.mRecordingWebPlayAddress, shareInfo.mRecordingWebPlayAddress, shareInfo.mRecordingId);
        shareBean.setShareContent(isForwardedShare() ? shareInfo.mOriginalShareContent : shareInfo.mShareContent);
        shareBean.setLimitSongType(shareInfo.getLimitSongType());
        shareManager.shareOnlineRecord(shareBean);
    }

    public final void reloadShareInfo() {
        // Dynamic shares are reloaded by share id, all others by recording id.
        if (shareInfo.isDynamic()) {
            getPresenter4().loadShareInfo(String.valueOf(shareInfo.mShareId), false);
        } else {
            getPresenter4().loadShare(shareInfo.mRecordingId, false);
        }
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        if (null != shareInfo && null != intent) {
            int intExtra = intent.getIntExtra("intent_key_what", 0);
            // Only what-codes 205, 206 and 207 are handled, mapping to content fragments 0, 1 and
            // 2. A dynamic share matches on arg1 against mShareId, any other share on arg2 against
            // mRecordingId.
            if (205 == intExtra || 206 == intExtra || 207 == intExtra) {
                int intExtra2 = intent.getIntExtra("intent_key_arg1", 0);
                String stringExtra = intent.getStringExtra("intent_key_arg2");
                // Only react to broadcasts about the share shown here.
                int i = 0;
                if ((shareInfo.isDynamic() && intExtra2 == shareInfo.mShareId) || (!shareInfo.isDynamic() && shareInfo.mRecordingId.equals(stringExtra))) {
                    i = 1;
                }
                if (i != 0) {
                    if (205 == intExtra) {
                        contentFragments[0].refreshAdapter();
                    } else if (206 == intExtra) {
                        contentFragments[1].refreshAdapter();
                        // Besides refreshing the second fragment, code 206 also re-fetches the
                        // record so its counts follow.
                        reloadShareInfo();
                    } else {
                        contentFragments[2].refreshAdapter();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (2012 == requestCode) {
            // Result 701 on request 2012 only shows a prompt dialog with an OK button.
            if (701 == resultCode) {
                AlertDialogBuilder dialog = new AlertDialogBuilder();
                dialog.titleRes = R.string.dia_warm_prompt;
                dialog.messageRes = R.string.prepare_song_07;
                dialog.secondButtonRes = R.string.dia_ok_str;
                dialog.showInManager(getSupportFragmentManager());
            }
        } else {
            // -1 is Activity.RESULT_OK. A successful 2011 result adds one forward, broadcasts it
            // and refreshes the third fragment.
            if (2011 == requestCode && -1 == resultCode) {
                shareInfo.mForwardCount++;
                broadcastUpdate();
                contentFragments[2].refreshAdapter();
            }

            if (2016 == requestCode && -1 == resultCode) {
                contentFragments[0].refreshAdapter();
            }

            // Every result except request 2012 is also passed to the social share manager, once it
            // has been created by shareToSocial.
            if (null != shareManager) {
                shareManager.onShareActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_info_tv1) {
            showCommentInput(false);
        } else if (id == R.id.share_info_iv1) {
            shareToFriend();
        } else if (id == R.id.share_info_iv2) {
            shareToSocial();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_info);
        Intent intent = getIntent();
        if (intent != null) {
            currentIndex = intent.getIntExtra("index", 0);
            // Any index outside 0–2 falls back to the first tab.
            if (currentIndex < 0 || currentIndex > 2) {
                currentIndex = 0;
            }
            shareInfo = (ShareRecord) intent.getSerializableExtra("key");
            recordId = intent.getIntExtra("record_id", 0);
        }
        final MTopBar topBar = getTopBar();
        topBar.setLeftIconVisible(true);
        topBar.setCenterTitle(R.string.home_detail);
        topBar.setRightIcon(R.drawable.ic_report);
        // The report icon is hidden for dynamic shares and while no record is present;
        // showShareDetail sets it again once a record arrives.
        topBar.setRightIconVisible(shareInfo != null && !shareInfo.isDynamic());
        topBar.setListener(new MTopBar.TopBarClickAdapter() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                if (shareDialog == null) {
                    shareDialog = new ReportController(ShareInfoActivity.this);
                }
                // Without a record, the report uses recordId as the recording id and 0 as the
                // share id.
                shareDialog.startReport(AppConfig.INSTANCE.getUserId(), 2, shareInfo != null ?
                        shareInfo.getRecordingId() : String.valueOf(recordId),
                        String.valueOf(shareInfo != null ? shareInfo.mShareId : 0), new RoomPoolCallback(ShareInfoActivity.this));
            }
        });
        TextViewStyles.setSolidColor(findTypedView(R.id.share_info_tv1),
                getColor(R.color.color_1_0_minor_07));
        // With a passed record the page is built immediately and then refreshed. Otherwise it
        // waits for showShareDetail, which then builds it.
        if (shareInfo != null) {
            setupViews();
            reloadShareInfo();
        } else {
            getPresenter4().loadShare(String.valueOf(recordId), true);
        }
        attachDelegate(new BalanceWatcher(), this);
    }

    public final void showCommentInput(boolean status) {
        // The input dialog opens only when showLimitDialog returns false for COMMENT. It closes
        // itself on submit and carries the caller's flag.
        if (!HeroCommonManager.INSTANCE.showLimitDialog(this, ActionType.COMMENT)) {
            InputDialog input = new InputDialog();
            input.dismissOnSubmit = true;
            input.inputCallback = new ShareInfoInputWatcher(this);
            input.pendingFlag = status;
            input.showInManager(getSupportFragmentManager());
        }
    }

    @Override
    public void onCommentSent() {
        Toaster.showToastByType(this, 5);
        // The comment count is raised locally and broadcast, and the first fragment is refreshed
        // to show the new comment.
        shareInfo.mCommentCount++;
        broadcastUpdate();
        contentFragments[0].refreshAdapter();
    }

    @Override
    public void showInfo(SongInfo info) {
        // The request code 2012 here is the one handled in onActivityResult; SongInfo is a
        // SongVersion, so KuroActivity's own login-then-start callback takes it.
        KuroActivity.requestLogin(this, new KuroActivity.StartKaraokeCallback(this, info, Integer.valueOf(2012)), 37);
    }

    @Override
    public void showShareDetail(ShareRecord detail) {
        getTopBar().setRightIconVisible(!detail.isDynamic());
        // The first loaded record becomes shareInfo and triggers setupViews. Later loads only copy
        // both limit types and run updateCountsFrom, broadcasting when that returns false.
        if (Utils.isNull(shareInfo)) {
            shareInfo = detail;
            setupViews();
        } else {
            shareInfo.setLimitSongType(detail.getLimitSongType());
            shareInfo.setLimitSongType2(detail.getLimitSongType2());
            if (!shareInfo.updateCountsFrom(detail)) {
                broadcastUpdate();
            }
        }
    }
}
