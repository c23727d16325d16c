/*
 * Shows a home feed of shares in one of three modes, chosen from the fragment arguments in
 * onPreCreate. That mode (feedType) then picks the layout, the recycler id and the player page
 * type, and decides which extra steps run. Loaded responses reach bindData through setModel or the
 * presenter, and in modes 1 and 3 they trigger a count request whose result drives the animated
 * new-tweets bar. Row actions come back from ShareListAdapter through the listener and
 * extra-binder hooks wired in createAdapter. Share broadcasts prune the cached mode-1 list before
 * being forwarded to the adapter, and hasLoaded and newTweetCount are state shared across these
 * paths.
 */
package com.daldatia.page.home.content;

import io.reactivex.Observable;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;


import app.helpers.CommonUtils;

import com.daldatia.custom.ListPager;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.list.ListInterface;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.page.picture.PreviewActivity;
import com.daldatia.page.shareinfo.ShareInfoActivity;
import com.daldatia.widget.bannerx.BannerX;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvevo.app.kge.R;

import app.guide.GuideTaskClickListener;

import app.online.OnlinePlayerManager;

import broadcast.ShareBroadcastFilter;

import app.util4.CommonToast;

import app.audio3.AppConfig;
import app.audio3.LogProxy;
import app.audio3.BlockGuard;
import app.audio3.HomepageShareRepository;
import app.audio3.Logger2;
import app.audio3.LoginUtil;
import app.audio3.NotchHelper;
import app.audio3.Utils;

import app.chorus.AdsInfo;
import app.chorus.HomeInfo;
import app.chorus.OverseasManager;
import app.chorus.Response;
import app.chorus.ShareItem;
import app.chorus.ShareRecord;
import app.chorus.SongLimit;

import app.decoration.DividerDecoration;

import adapter.BroadcastCallback;

import app.signin.SignInDialog;

import app.dialog2.AlertDialogBuilder;

import app.data.RedDotInfo;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

public class ContentFragment<P extends ContentPresenterImpl<?, ?, ?, ?>, A extends ShareListAdapter<Object>> extends ContentInterface.ContentView<P, A> implements View.OnClickListener, ShareListAdapter.ShareActionListener<Object>, BroadcastCallback, ShareListAdapter.ExtraBinder {
    /**
     * Set once in onPreCreate to 1, 2 or 3; nearly every branch below keys on it.
     */
    public int feedType;
    public static final int DEFAULT_ZERO = 0;

    /**
     * False only for mode 1 until its first page-1 load, so that load and its advertising request
     * get false once; it stays true afterwards.
     */
    public boolean hasLoaded;
    /**
     * Count currently shown in the bar, capped at 100; 0 means hidden, so any later positive count
     * differs and animates.
     */
    public int newTweetCount;
    /**
     * Last first-page HomeInfo of mode 1, kept so broadcasts can remove entries from it.
     */
    public HomeInfo cachedShareList;

    /**
     * In mode 3 the text is the base string alone; otherwise the count is appended through the
     * second format, and counts of 100 or more show as 99+, so the cap of 100 in
     * updateNewTweetsBar always shows as 99+.
     */
    public static void updateNewTweetsText(ContentFragment fragment, int newTweetCount) {
        String str = fragment.getString(R.string.view_new_tweets_format1);
        if (3 != fragment.feedType) {
            String format = newTweetCount < 100 ? String.valueOf(newTweetCount) : "99+";
            str += String.format(Locale.getDefault(), fragment.getString(R.string.view_new_tweets_format2), format);
        }

        fragment.setViewText(R.id.new_tweets_tv, str);
    }

    public void bindData(Response data) {
        if (data instanceof HomeInfo) {
            // Without a pager the method stops here, so the count request below is also skipped.
            ListPager<Object, A> pager = this.listController;
            if (null == pager) {
                return;
            }
            pager.adapter.avatarHeadUrl = ((HomeInfo) data).mAvatarAddressHead;
        }

        // Reads the stored model rather than the argument, so callers must set model first, as
        // setModel and onDataLoaded both do.
        if ((1 == this.feedType || 3 == this.feedType) && listController.isFirstPage()) {
            Response tmp = this.model;
            if (tmp instanceof HomeInfo) {
                if (1 == this.feedType) {
                    this.cachedShareList = (HomeInfo) tmp;
                }
                ((ContentPresenterImpl) this.getPresenter2()).loadNewTweetCount();
            }
        }
    }

    @Override
    public void refresh() {
        listController.showEmpty();

        // In mode 3 on the first page the new-tweets bar is hidden as well as the list being
        // emptied.
        if ((3 == getTabType()) && listController.isFirstPage()) {
            this.hideNewTweetsBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Advertising is reloaded on each resume of mode 1, but only while the page is visible to
        // the user.
        boolean isDiscovery = 1 == this.feedType;
        if (isDiscovery && this.getUserVisibleHint()) {
            ((ContentPresenterImpl) this.getPresenter2()).loadAdvertising(true);
        }
    }

    @Override
    public void onActionClick(View view, int type, ShareRecord shareInfo) {
        // Action types 0, 1, 2 and 3 map to features 2, 3, 4 and 1; any other type leaves 0, and
        // the feature is both logged and stored in LogProxy.flags.
        int feature = 0;
        switch (type) {
            case 0:
                feature = 2;
                break;
            case 1:
                feature = 3;
                break;
            case 2:
                feature = 4;
                break;
            case 3:
                feature = 1;
                break;
        }

        LoginUtil.LoginCallback callback = new LoginUtil.LoginCallback() {
            @Override
            public void onLoggedIn() {
            }
        };

        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("LoginUtil", "invokeAfterLogin feature: " + feature);
        }
        LogProxy.flags = feature;

        boolean isAlreadyLoggedIn = false;
        // When logged out, a sign-in dialog is shown if a child fragment manager exists, and the
        // action is not run in this call; it runs here only for a user already logged in.
        if (!AppConfig.isLoggedIn()) {
            FragmentManager manager = this.getChildFragmentManager();
            if (manager != null) {
                SignInDialog dialog = new SignInDialog();
                dialog.pageHandler = callback;
                dialog.showInManager(manager);
            }
        } else {
            isAlreadyLoggedIn = true;
        }

        if (isAlreadyLoggedIn) {
            handleShareOperation(type, shareInfo);
        }
    }

    public void handleShareOperation(int type, ShareRecord shareInfo) {
        Context context = this.requireContext();
        // A false result from the blacklist check ends the action before any type is handled.
        if (!BlockGuard.checkBlackListWithDefaults(BlockGuard.INSTANCE, BlockGuard.BlockType.INTERACT, shareInfo, this, context, this, null, 32)) {
            return;
        }

        switch (type) {
            case 4: {
                // Type 4 stops when the overseas check returns true; otherwise the record is
                // mapped through the loader and the result goes to ContentActionCallback.
                if (OverseasManager.checkOverseas(new SongLimit(shareInfo.getLimitSongType2()), this.requireContext())) {
                    return;
                }

                ContentPresenterImpl presenter = (ContentPresenterImpl) this.getPresenter2();
                ContentShareLoader model = (ContentShareLoader) presenter.getModel();
                presenter.subscribe(Observable.just(shareInfo).map(new CommonUtils(model)), new ContentActionCallback(presenter));
                return;
            }
            case 3: {
                ContentPresenterImpl presenter = (ContentPresenterImpl) this.getPresenter2();
                // Toggles the like state: for mIsZan 0 and 5 likes it sends zan 1 and expects 6;
                // for any nonzero mIsZan it sends 0 and expects 4.
                int zan = 0;
                if (shareInfo.mIsZan == 0) {
                    zan = 1;
                }
                final int likeCount = shareInfo.getLikeCount() + (shareInfo.mIsZan != 0 ? -1 : 1);
                presenter.subscribe(((ContentShareLoader) presenter.getModel())
                        .fetchShareDetail(shareInfo, zan), new ContentZanCallback(presenter, shareInfo, zan, likeCount));
                return;
            }
            default:
                // Types other than 3 and 4 open the share detail page with the type passed
                // through.
                ShareInfoActivity.launchDetail(this.getContext(), type, shareInfo, 0, true);
        }
    }

    @Override
    public final void onContentViewCreated() {
        super.onContentViewCreated();
        applyBottomPadding();
        // The broadcast filter is attached after the padding step so that onBroadcast receives
        // share events for this fragment.
        this.attachTask(new ShareBroadcastFilter(), this);
    }

    public void applyBottomPadding() {
        // Besides padding, this resets hasLoaded and makes the bar clickable, but only in modes 1
        // and 3.
        this.hasLoaded = 1 != this.feedType;
        if (1 == this.feedType || 3 == this.feedType) {
            this.viewDelegate.setOnClickListener(R.id.new_tweets_tv, this);
        }

        View view = viewDelegate.getItemView();
        if (view != null) {
            // Top padding is the notch inset and bottom padding the bottom bar height, so the list
            // clears both.
            view.setPadding(0, NotchHelper.INSTANCE.getTopInset(this.requireContext()), 0, this.getResources().getDimensionPixelSize(R.dimen.home_bottom_bar_height));
        }
    }

    @Override
    public void onPresenterReady(P p) {
        super.onPresenterReady(p);
        // Mode 3 takes its bar state from the shared live data, because loadNewTweetCount only
        // updates mode 1. A new attention share while the repository is not enabled shows a count
        // of 1, and anything else hides the bar.
        if (3 == this.feedType) {
            HomepageShareRepository.getLiveData().observe(this,
                    new Observer<RedDotInfo>() {
                        @Override
                        public void onChanged(RedDotInfo redDotInfo) {
                            int count = !HomepageShareRepository.enabled && redDotInfo.isNewAttentionShare() ? 1 : 0;
                            updateNewTweetsBar(count);
                        }
                    });
        }

        if (1 == this.feedType || 3 == this.feedType) {
            GuideTaskClickListener.attachObserver(this);
        }
    }

    @Override
    public int getLayoutId() {

        // Modes 1 and 3 have their own layouts; mode 2 uses the plain refreshable recycler layout.
        switch (feedType) {
            case 1:
                return R.layout.fragment_home_content;
            case 3:
                return R.layout.fragment_home_content_1;
            default:
                return R.layout.layout_recycler_view_with_refresh;
        }
    }

    @Override
    public int getRecyclerViewId() {
        // Must match getLayoutId: the two home layouts use rv, the plain one swipe_target.
        return 1 == feedType || 3 == feedType ? R.id.rv : R.id.swipe_target;
    }

    public int getTabType() {
        return feedType;
    }

    @Override
    public void onPreCreate(Bundle data) {
        // Missing arguments give mode 2. A missing index defaults to 1, which gives mode 3; index
        // 2 or 3 gives mode 2, and any other index gives mode 1.
        if (data == null) {
            this.feedType = 2;
        } else {

            int index = data.getInt("index", 1);

            switch (index) {
                case 1:
                    this.feedType = 3;
                    break;
                case 2:
                case 3:
                    this.feedType = 2;
                    break;
                default:
                    this.feedType = 1;
            }
        }
    }

    public final void updateNewTweetsBar(int newTweetCount) {
        // Does nothing when the current layout has no bar.
        View newTweetsView = findViewById2(R.id.new_tweets_cl);
        if (newTweetsView != null) {
            if (newTweetCount > 0) {
                int oldCount = this.newTweetCount;
                // Example: an old count of 0 and a new count of 150 store 100, which differs, so
                // the bar animates and shows 99+. An unchanged count skips the animation entirely.
                this.newTweetCount = Math.min(newTweetCount, 100);

                if (oldCount != this.newTweetCount) {
                    ValueAnimator countAnimator;
                    // 0 is View.VISIBLE. A hidden bar slides down 60dp into place and gets its
                    // text and visibility when the animation starts; a visible bar counts from the
                    // old to the new value, rewriting the text on each frame.
                    if (newTweetsView.getVisibility() != 0) {
                        float y = newTweetsView.getTranslationY();
                        countAnimator = ObjectAnimator.ofFloat(newTweetsView, "TranslationY",
                                new float[]{y - Utils.dpToPx(this.getContext(), 60.0F), y});
                        countAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                ContentFragment.updateNewTweetsText(ContentFragment.this, ContentFragment.this.newTweetCount);
                                ContentFragment.this.viewDelegate.setVisibility(R.id.new_tweets_cl, 0);
                            }
                        });
                    } else {
                        countAnimator = ValueAnimator.ofInt(oldCount, this.newTweetCount);

                        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int value = (Integer) animation.getAnimatedValue();
                                ContentFragment.updateNewTweetsText(ContentFragment.this, value);
                            }
                        });
                    }

                    countAnimator.setDuration(300L);
                    countAnimator.start();
                }
            } else {
                // Zero or negative counts hide the bar.
                hideNewTweetsBar();
            }
        }
    }

    public final void hideNewTweetsBar() {
        newTweetCount = 0;
        // 4 is View.INVISIBLE, so the bar keeps its layout space; the count reset makes the next
        // positive count animate again.
        viewDelegate.setVisibility(R.id.new_tweets_cl, 4);
    }

    @Override
    public void bindExtra(View itemView, Object extra) {
        // Only a BannerX row with AdsInfo is styled, and its bottom padding is set equal to its
        // top padding before the banner is set up.
        if (itemView instanceof BannerX && extra instanceof AdsInfo) {
            itemView.setBackgroundColor(this.getResources().getColor(R.color.color_1_0_minor_01, null));
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingTop());
            this.setupBanner((BannerX) itemView, (AdsInfo) extra);
        }
    }

    @Override
    public final void setModel(Response model) {
        this.model = model;
        bindData(model);
    }

    @Override
    public void onBroadcast(Context context, Intent intentBroadcast) {
        // With no pager the broadcast is dropped and not even forwarded to the adapter.
        if (listController == null) {
            return;
        }

        // Pruning applies only to mode 1 with a HomeInfo model; other broadcasts go straight to
        // the adapter.
        if (intentBroadcast != null && 1 == this.feedType && model instanceof HomeInfo) {
            int operation = intentBroadcast.getIntExtra("intent_key_operation", -1);
            int targetShareId;
            switch (operation) {
                // Operation 16 only refreshes the new-tweet count and returns without forwarding
                // to the adapter.
                case 16:
                    ((ContentPresenterImpl) getPresenter2()).loadNewTweetCount();
                    return;
                case 10:
                case 15:
                    if (Utils.isNotNull(cachedShareList) && Utils.hasItems(cachedShareList.mShareInfoList)) {
                        Serializable dataObj = intentBroadcast.getSerializableExtra("intent_key_share_info");
                        // A missing or non-ShareRecord extra also returns without forwarding.
                        if (Utils.isNull(dataObj) || !(dataObj instanceof ShareRecord)) {
                            return;
                        }

                        String targetRecId;
                        ShareRecord targetRecord = (ShareRecord) dataObj;
                        targetShareId = targetRecord.mShareId;
                        targetRecId = targetRecord.mRecordingId;

                        // Only selected entries are checked: operation 15 removes those with the
                        // same share id, and operation 10 those with the same recording id.
                        // Removing through the iterator keeps the loop valid while it deletes.
                        Iterator<ShareItem> it = cachedShareList.mShareInfoList.iterator();
                        while (it.hasNext()) {
                            ShareItem entry = it.next();
                            if (!entry.isSelected()) {
                                continue;
                            }

                            ShareRecord dataSource = entry.getDetail();

                            if (15 == operation) {
                                if (dataSource.mShareId == targetShareId) {
                                    it.remove();
                                }
                            } else if (Objects.equals(dataSource.mRecordingId, targetRecId)) {
                                it.remove();
                            }
                        }
                    }
            }
        }

        ((ShareListAdapter) listController.adapter).onBroadcast(context, intentBroadcast);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair shows the prompt dialog; any other result only reaches
        // the superclass.
        if (2012 == requestCode && 701 == resultCode) {
            AlertDialogBuilder dialog = new AlertDialogBuilder();
            dialog.titleRes = R.string.dia_warm_prompt;
            dialog.messageRes = R.string.prepare_song_07;
            dialog.secondButtonRes = R.string.dia_ok_str;
            dialog.showInManager(this.getChildFragmentManager());
        }
    }

    @Override
    public A createAdapter() {
        // The adapter sends extra rows to bindExtra and row actions to this fragment's listener
        // methods.
        ShareListAdapter adapter = new ShareListAdapter<>(getContext());
        adapter.extraBinder = this;
        adapter.listener = this;
        return (A) adapter;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Returns no decoration when the fragment has no context.
        if (this.getContext() != null) {
            DividerDecoration decoration = new DividerDecoration(this.getContext(), 1);
            decoration.setDrawable(this.getResources().getDrawable(R.drawable.share_list_item_divider, null));
            return decoration;
        } else {
            return null;
        }
    }

    @Override
    public void showError(String data) {
        // The error message is not shown; the list data is set to null.
        this.listController.setData(null);
    }

    @Override
    public View createHeaderView(PromptsView view) {
        PromptsView.Builder builder = view.newBuilder();
        PromptsView.TextOptions options = PromptsView.createOptions();
        options.setTextResId(R.string.no_moving_prompt);
        builder.titleOptions = options;
        builder.firstIconRes = R.drawable.app_user_no_dynamic_info_icon;
        return builder.apply();
    }

    @Override
    public View createEmptyView(PromptsView view) {
        PromptsView.Builder builder = view.newBuilder();
        // The empty view is a progress indicator, which refresh shows through showEmpty.
        builder.showProgress = true;
        return builder.apply();
    }

    @Override
    public void onLoadPage(int page) {
        // Once the presenter is gone, the page request is dropped and an error logged.
        if (this.getPresenter2() == null) {
            Logger2.logError("ContentFragment", "onLoadData() error: page.home.content.ContentFragment has been destroyed!");
            return;
        }

        // Each load passes the mode, the page, a page size of 25 and hasLoaded. Page 1 of mode 1
        // also requests advertising with the same flag and then sets hasLoaded, so only the first
        // such load sends false.
        if (1 == this.feedType && 1 == page) {

            ((ContentPresenterImpl) this.getPresenter2()).loadAdvertising(this.hasLoaded);
            ListInterface.ListPresenter presenter = (ContentPresenterImpl) this.getPresenter2();
            presenter.loadData(new Object[]{this.feedType, page, 25, this.hasLoaded});

            this.hasLoaded = true;
        } else {
            ListInterface.ListPresenter presenter = (ContentPresenterImpl) this.getPresenter2();
            presenter.loadData(new Object[]{this.feedType, page, 25, this.hasLoaded});
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.new_tweets_tv) {
            // Tapping the bar hides it, expands the app bar when there is one, scrolls to the top
            // and reloads the list.
            hideNewTweetsBar();
            ListPager<Object, A> pager = listController;
            AppBarLayout appBarLayout = pager.appBarLayout;
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true);
            }
            pager.recyclerView.scrollToPosition(0);
            listController.refresh();
        }
    }

    @Override
    public void onRecordingClick(ShareRecord shareInfo) {
        OnlinePlayerManager.getInstance().playAndOpen(getActivity(), shareInfo.getValue());
    }

    @Override
    public void onReportClick(ShareRecord shareInfo) {
        LoginShareCallback callback = new LoginShareCallback(this, shareInfo);
        // The same callback object is passed twice; its onLoggedIn starts the report for this
        // record.
        LoginUtil.invokeAfterLogin(null, this, callback, callback, 0);
    }

    @Override
    public boolean isDiscoverPage() {
        return 1 == feedType;
    }

    @Override
    public void onItemClick(View view, Object item, int position) {

    }

    @Override
    public void onUserClick(int userId) {
        CommonToast.openUserPage(this.getContext(), String.valueOf(userId));
    }

    @Override
    public void onRoomClick(int userId, int liveStatus) {
        Integer roomUserId = userId;
        RoomActivity.Companion.start(this, roomUserId, 0);
    }

    @Override
    public void onJumpClick(String uri) {
        this.openUrl(uri, "");
    }

    @Override
    public void onPlayClick(ShareRecord shareInfo) {
        OnlinePlayerManager.getInstance().playFromItem(getActivity(), shareInfo, getPageType2());
    }

    public int getPageType2() {
        // Modes 1, 2 and 3 map to page types 8, 6 and 9, with 5 for anything else; onPlayClick
        // passes the result to the player.
        switch (getTabType()) {
            case 1:
                return 8;
            case 2:
                return 6;
            case 3:
                return 9;
            default:
                return 5;
        }
    }

    @Override
    public void onOfficialClick(ShareRecord shareInfo) {
        Context context = getContext();
        // Without a context nothing opens; the preview gets the record and is marked as not opened
        // from share detail.
        if (context != null) {
            Intent intent = new Intent(context, PreviewActivity.class);
            intent.putExtra("share_info", shareInfo);
            intent.putExtra("is_from_share_detail", false);
            context.startActivity(intent);
        }
    }

    @Override
    public void bindFooter(View view, Object extra) {

    }

}
