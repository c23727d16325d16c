/*
 * Personal profile screen. The presenter loads a UserProfile, cache first and then network, and
 * bindUserInfo stores it in userInfo2 before filling the header, counters, VIP banner and badge,
 * experience arc and web-link rows. The first bind plays a one-second animator set that counts
 * experience up from zero; later binds let a running animation finish or jump straight to final
 * values. Clicks open activities or in-app browser pages built from profile URLs. Results
 * delivered to onAvatarUploaded patch userInfo2 in place, update the affected views, broadcast
 * name or VIP changes, then ask the presenter to refresh.
 */
package com.daldatia.page.personal;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.DialogFragment;

import app.account.AccountBindingManager;

import app.achieve.AchieveDialogFragment;



import com.daldatia.base.LoadStrategy;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.billing.Billing;
import com.daldatia.page.personal.album.AlbumActivity;
import com.daldatia.page.personal.custom.ArcProgressView;
import com.daldatia.page.personal.profile.edit.EditProfileActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;
import com.lorvevo.app.kge.me.activity.MyFavoriteSongActivity;
import com.lorvevo.app.kge.me.activity.MyPlaylistActivity;

import app.audio3.AppConfig;
import app.audio3.BadgeStyles;
import app.audio3.HeroCommonManager;
import app.audio3.HomepageShareRepository;
import app.audio3.ImageLoader;
import app.audio3.NotchHelper;
import app.audio3.NotifyMediator;
import app.audio3.Utils;

import app.dialog2.BaseDialogFragment2;

import app.chorus.ActionType;
import app.chorus.CheckGoogleSubscriptionResult;
import app.chorus.Response;
import app.chorus.ShareRecord;
import app.chorus.UserAccountInfo;

import broadcast.ShareBroadcastFilter;

import app.guide.GuideTaskClickListener;

import app.widget.IntentLauncher;

import app.model.RecordInfo;

import app.notice.NoticeManager;

import app.model4.UserProfile;

import com.daldatia.page.selrovex.kuro.KuroSongActivity;


import app.task2.TaskPresenter;
import app.task2.TaskType;

import app.util.AppUtils;
import app.util.GamePrefs;

import app.medal.MedalBadgeLambda;

import java.io.Serializable;
import java.util.Objects;

public class PersonalFragment extends PersonalInterface.PersonalUserView {
    public static final int placeholder = 0;
    /**
     * Created on the first profile bind and kept until onDestroyView; its presence tells later
     * binds to skip the count-up animation.
     */
    public AnimatorSet animatorSet;
    /**
     * Used only for the task page, so that page's result can trigger a profile reload through
     * ActivityResultReloader.
     */
    public final IntentLauncher browseLauncher = new IntentLauncher(this);
    /**
     * Looked up again on every bind; the animation listeners and refreshExpProgress read it and
     * tolerate null.
     */
    public ArcProgressView expProgressView;
    /**
     * Latest profile from the presenter or from edit results; null until the first load, and the
     * head and name getters fall back to an empty string then.
     */
    public UserProfile userInfo2;

    /**
     * Opens the VIP web page in the in-app browser. The URL configured in preferences wins, and
     * the profile's own VIP URL is used only when that preference is empty. It returns silently
     * when neither URL has text or the fragment is detached.
     */
    public final void openVipPage() {
        Intent intent;
        String vipUrl = GamePrefs.getString2("KURO_CONFIG_VIP_URL", null);
        // Example: an empty preference with a profile VIP URL opens the profile URL; with both
        // empty, nothing opens.
        if (Utils.isEmptyString(vipUrl) && Utils.isNotNull(this.userInfo2)) {
            vipUrl = this.userInfo2.getVipUrl();
        }
        if (!Utils.hasText(vipUrl) || !Utils.isNotNull(this.getContext())) {
            return;
        }
        Intent intent2 = intent = new Intent(this.getContext(), WebViewOfBrowseActivity.class);
        intent2.putExtra("key_url", vipUrl);
        this.startActivity(intent2);
    }

    /**
     * Shows pending achievements one at a time. Each dialog's dismiss listener calls this method
     * again, so the chain continues until nextAchieve returns null, and only then is the first tab
     * selected with true. The method expects userInfo2 to be set.
     */
    public final void showUpgradeDialog() {
        UserProfile.Achieve achieve = this.userInfo2.nextAchieve();
        if (achieve != null) {
            AchieveDialogFragment achieveDialogFragment = new AchieveDialogFragment();
            achieveDialogFragment.achievement = achieve;
            // Show the next pending achievement once this one is dismissed
            achieveDialogFragment.dismissListener = new BaseDialogFragment2.DismissListener(){

                @Override
                public void onFragmentDismissed(DialogFragment dialog) {
                    PersonalFragment personalFragment = PersonalFragment.this;
                    int n = PersonalFragment.placeholder;
                    personalFragment.showUpgradeDialog();
                }
            };
            // The child fragment manager ties the dialog to this fragment's lifecycle.
            achieveDialogFragment.showInManager(this.getChildFragmentManager());
            return;
        }
        this.selectFirstTab(true);
    }

    /**
     * Binds a loaded profile; responses that are not a UserProfile go to the base class. Upgrade
     * dialogs are offered only for profiles not marked as coming from cache, so the cached pass of
     * a cache-then-network load never pops them.
     */
    @Override
    public void bindUserInfo(Response response) {
        if (response instanceof UserProfile) {
            UserProfile userProfile = (UserProfile)response;
            this.userInfo2 = userProfile;
            if (!userProfile.isFromCache() && this.userInfo2.hasAchieve()) {
                this.showUpgradeDialog();
            } else {
                this.selectFirstTab(false);
            }
            this.loadHeadImage(this.userInfo2.getUserHeadUrl());
            this.loadBigBackground(this.userInfo2.mUIcon_zb);
            this.showVipBanner();
            this.showVipIcon();
            String fansCnt = String.valueOf(this.userInfo2.getFansCnt());
            String followCnt = String.valueOf(this.userInfo2.getAttendCnt());
            String cornCnt = this.userInfo2.getCharmValue();
            // The coin and diamond slots are passed as null here; refreshCoinsInfo on the next
            // line fills them.
            this.bindCounters(fansCnt, followCnt, cornCnt, null, null);
            this.refreshCoinsInfo();
            this.setViewText(R.id.user_name_tv, this.userInfo2.getUserName());
            // Profile tags are bound only when isFrozenAccount is true, meaning the profile's
            // mGfrz flag equals 1.
            if (this.isFrozenAccount()) {
                this.bindProfileTags(this.userInfo2.getUsrDesp(), this.userInfo2.getCommunityLabelList());
            }
            this.bindVipIcon(0, this.userInfo2.getVipGradeImg());
            this.setViewText(R.id.level_tv_2, this.userInfo2.getUserLevel());
            BadgeStyles.bindBadgeText(this.viewDelegate.getTextView(R.id.level_tv), this.userInfo2.getUserLevel());
            ArcProgressView progressView = (ArcProgressView)this.viewDelegate.findViewById(R.id.expProgress);
            this.expProgressView = progressView;
            if (progressView != null) {
                int maxExValue = this.userInfo2.getMaxExValue();
                // The max is checked and assigned while holding the view's monitor; a negative max
                // throws IllegalArgumentException and aborts the rest of this bind.
                synchronized (progressView) {
                    if (maxExValue < 0) {
                        throw new IllegalArgumentException("maxExpValue not less than 0");
                    }
                    progressView.maxValue = maxExValue;
                }
                // This sets the final value at once; on a first bind the animator below then
                // overwrites it frame by frame, starting from 0.
                progressView.setProgress(this.userInfo2.getCurrEXValue());
            }
            this.setViewText(R.id.user_info_tv2, String.valueOf(this.userInfo2.getMaxExValue()));
            this.bindGender(this.userInfo2.getUsrGender());
            this.bindCharmInfo(this.userInfo2.getCharmBgColor(), this.userInfo2.getCharmIconUrl(), this.userInfo2.getCharmLevelTitle());
            // fl1 has no case in onClick here, so its clicks fall through to the base class's
            // onClick.
            this.viewDelegate.setOnClickListener(R.id.fl1, this);
            // Each web-link row is visible only when its URL is absolute according to
            // ImageLoader.isAbsoluteUrl; the click handlers check the same URL again with hasText.
            this.setViewVisible(R.id.user_info_ll8, ImageLoader.isAbsoluteUrl(this.userInfo2.getMyBackPackUrl()));
            this.setViewVisible(R.id.user_info_ll10, ImageLoader.isAbsoluteUrl(this.userInfo2.getGiftLogUrl()));
            this.setViewVisible(R.id.user_info_ll11, ImageLoader.isAbsoluteUrl(this.userInfo2.getTaskUrl()));
            if (this.userInfo2 != null) {
                if (Utils.isNotNull(this.animatorSet)) {
                    // Animation already played: finish it or show the final values directly
                    if (this.animatorSet.isRunning()) {
                        // A running animation is left to finish; its end listener then writes the
                        // final values of this newer profile, which may differ from what it was
                        // animating toward.
                        this.animatorSet.addListener(new ProgressAnimationEndListener(this));
                    } else {
                        this.refreshExpProgress();
                    }
                } else {
                    // Example: with currEXValue 350 and today's experience 40, over 1000 ms the
                    // arc and user_info_tv1 count from 0 to 350 while today_exp_tv counts from 0
                    // to 40, slowing toward the end.
                    ValueAnimator progressAnimator = ValueAnimator.ofInt(0, this.userInfo2.getCurrEXValue());
                    progressAnimator.addUpdateListener(new ArcProgressUpdateListener(this));
                    // ofInt is the static ValueAnimator method reached through ObjectAnimator, so
                    // this is a plain ValueAnimator driven only by its update listener.
                    ValueAnimator todayExpAnimator = ObjectAnimator.ofInt(new int[]{0, this.userInfo2.getTodayAllExperience()});
                    todayExpAnimator.addUpdateListener(new ExpTextUpdateListener(this));
                    this.animatorSet = new AnimatorSet();
                    this.animatorSet.playTogether(progressAnimator, todayExpAnimator);
                    this.animatorSet.setInterpolator(new DecelerateInterpolator());
                    this.animatorSet.setDuration(1000L);
                    this.animatorSet.start();
                }
            }
        } else {
            super.bindUserInfo(response);
        }
    }

    /**
     * Writes coin and diamond counts into the last two counter slots and passes the same balances
     * to Billing.applyBalance, which takes diamonds before coins. It does nothing before a profile
     * exists.
     */
    public final void refreshCoinsInfo() {
        if (this.userInfo2 == null) {
            return;
        }
        this.bindCounters(null, null, null, String.valueOf(this.userInfo2.getCoinNum()), String.valueOf(this.userInfo2.getDiamondNum()));
        Billing.applyBalance(getUserId(), this.userInfo2.getDiamondNum(), this.userInfo2.getCoinNum(), false);
    }

    /**
     * The banner is used only when a profile with a VIP icon exists, the user is not subscribed
     * and the app is in VIP mode; in every other case it is hidden. The banner image loads the
     * icon URL and opens the VIP page when clicked.
     */
    public final void showVipBanner() {
        if (Utils.isNotNull(this.userInfo2) && Utils.isNotNull(this.userInfo2.getVipIcon()) && !this.userInfo2.isSubscribeVip() && AppConfig.isVipMode()) {
            this.findRootViewById(R.id.vip_banner);
            ImageLoader.Builder imageHelper = this.getImageHelper();
            imageHelper.urlPath = this.userInfo2.getVipIcon();
            imageHelper.into((ImageView)this.requireView(R.id.user_info_vip_banner_iv1));
            View.OnClickListener onClickListener = new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    PersonalFragment personalFragment = PersonalFragment.this;
                    int n = PersonalFragment.placeholder;
                    personalFragment.openVipPage();
                }
            };
            this.viewDelegate.setOnClickListener(R.id.user_info_vip_banner_iv1, onClickListener);
            return;
        }
        this.setViewVisible(R.id.vip_banner, false);
    }

    /**
     * Sets Compose content that renders the medal badge for the current profile, which may be
     * null. It is called again after a subscription result so the badge is rebuilt from the
     * updated profile.
     */
    public final void showVipIcon() {
        ComposeView composeView = (ComposeView)this.findViewChecked(R.id.user_vip_iv);
        UserProfile userProfile = this.userInfo2;
        if (composeView != null) {
            composeView.setContent((kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-706335898, true, new MedalBadgeLambda(userProfile, null)));
        }
    }

    @Override
    public String[] getInfoTypes() {
        return this.getResources().getStringArray(R.array.my_user_info_type);
    }

    @Override
    public String getUserNickname() {
        UserProfile userProfile = this.userInfo2;
        return userProfile != null ? userProfile.getUserName() : "";
    }

    @Override
    public String[] getOfficialInfoTypes() {
        return this.getResources().getStringArray(R.array.my_user_info_type_Official);
    }

    /**
     * The small, big and plain head addresses all resolve to the same head URL, or to an empty
     * string before a profile loads.
     */
    @Override
    public String getSmallHeadAddress() {
        UserProfile userProfile = this.userInfo2;
        return userProfile != null ? userProfile.getUserHeadUrl() : "";
    }

    @Override
    public String getHeadAddressBig() {
        UserProfile userProfile = this.userInfo2;
        return userProfile != null ? userProfile.getUserHeadUrl() : "";
    }

    @Override
    public String getHeadAddress() {
        UserProfile userProfile = this.userInfo2;
        return userProfile != null ? userProfile.getUserHeadUrl() : "";
    }

    /**
     * Looks up the vs3, vs2 and user_info_vs1 roots, resets all five counters to "0" and applies
     * notch top padding to vs3.
     */
    @Override
    public void hideVs1() {
        this.findRootViewById(R.id.vs3);
        this.findRootViewById(R.id.vs2);
        this.findRootViewById(R.id.user_info_vs1);
        this.bindCounters("0", "0", "0", "0", "0");
        NotchHelper.INSTANCE.applyTopPadding(this.findViewById2(R.id.vs3));
    }

    // The base binds the pager, its tabs and the app bar (setupViewPager, onContentViewCreated).
    public void initTabs() {
        setupViewPager();
    }

    @Override
    public boolean isFrozenAccount() {
        UserProfile userProfile = this.userInfo2;
        return userProfile != null && userProfile.mGfrz == 1;
    }

    @Override
    public int getProfileType() {
        return 3;
    }

    @Override
    public int isHomePage() {
        return 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(this.TAG, "onActivityResult");
    }

    /**
     * Observes the shared red-dot data for this fragment's lifecycle, which drives badge
     * visibility through UserInfoObserver, and attaches the guide task observer.
     */
    @Override
    public void onPresenterReady(PersonalInterface.PersonalPresenter attacher) {
        HomepageShareRepository.getLiveData().observe(this, new UserInfoObserver(this));
        GuideTaskClickListener.attachObserver(this);
    }

    /**
     * Applies edit results by request code, changing userInfo2 in place and updating only the
     * affected views: 103 is the nickname (broadcast as type 13), 104 the gender read from
     * recordInfo.language, 106 the description tags, 108 the coin and diamond balances, 204 the
     * VIP subscription (broadcast as type 19), and 208 adds the intent's count to the follow
     * counter. Every code, including unlisted ones, ends with refreshPage.
     */
    @Override
    public void onAvatarUploaded(int requestCode, Intent intent, RecordInfo recordInfo) {
        super.onAvatarUploaded(requestCode, intent, recordInfo);
        if (requestCode != 103) {
            if (requestCode != 104) {
                if (requestCode != 106) {
                    if (requestCode != 108) {
                        if (requestCode != 204) {
                            if (requestCode == 208 && this.userInfo2 != null) {
                                // Example: attendCnt 12 plus an intent_key_arg1 of 3 gives 15 in
                                // both the profile and the follow slot; a missing extra adds 0.
                                int addedCount = intent.getIntExtra("intent_key_arg1", 0);
                                int attendCnt = this.userInfo2.getAttendCnt() + addedCount;
                                this.userInfo2.setAttendCnt(attendCnt);
                                this.bindCounters(null, String.valueOf(attendCnt), null, null, null);
                            }
                        } else {
                            Serializable serializable = intent.getSerializableExtra("intent_key_arg3");
                            if (serializable instanceof CheckGoogleSubscriptionResult && this.userInfo2 != null) {
                                // isAvailable maps to level 1, otherwise 0; the same level goes on
                                // the profile and on both level fields of the broadcast record.
                                int vipLevel = ((CheckGoogleSubscriptionResult)serializable).isAvailable() ? 1 : 0;
                                UserProfile userProfile = this.userInfo2;
                                if (userProfile != null) {
                                    userProfile.setSubscribeVipLevel(vipLevel);
                                    ((PersonalInterface.PersonalPresenter)this.getPresenter2()).refreshUserInfo(this.userInfo2);
                                }
                                this.showVipIcon();
                                this.showVipBanner();
                                ShareRecord record = new ShareRecord.RoomRecord();
                                record.mUserID = record.mOriginalUserId = userId;
                                record.setSubscribeVipLevel(vipLevel);
                                record.setOrgSubscribeVipLevel(vipLevel);
                                ShareBroadcastFilter.send(this.getContext(), record, 19);
                            }
                        }
                    } else {
                        Serializable serializable = intent.getSerializableExtra("intent_key_arg3");
                        if (serializable instanceof UserAccountInfo) {
                            UserProfile userProfile = this.userInfo2;
                            if (userProfile != null) {
                                UserAccountInfo accountInfo = (UserAccountInfo)serializable;
                                userProfile.setCoinNum(accountInfo.mPentaclesCount);
                                this.userInfo2.setDiamondNum(accountInfo.mJewelCount);
                            }
                            this.refreshCoinsInfo();
                        }
                    }
                } else if (recordInfo != null) {
                    if (this.userInfo2 != null) {
                        this.userInfo2.setUsrDesp(recordInfo.tag);
                    }
                    if (this.isFrozenAccount()) {
                        this.bindProfileTags(recordInfo.tag, null);
                    }
                }
            } else if (recordInfo != null) {
                // parseIntSafe turns the record's language field into the gender code stored and
                // bound below.
                int gender = AppUtils.parseIntSafe(recordInfo.language);
                if (this.userInfo2 != null) {
                    this.userInfo2.setUsrGender(gender);
                }
                this.bindGender(gender);
            }
        } else if (recordInfo != null) {
            if (this.userInfo2 != null) {
                this.userInfo2.setUserName(recordInfo.artist);
            }
            String nickName = recordInfo.artist;
            this.setViewText(R.id.user_name_tv, nickName);
            ShareRecord record = new ShareRecord.RoomRecord();
            record.mUserID = record.mOriginalUserId = userId;
            record.mOriginalUserNickName = nickName;
            record.mUserNickName = nickName;
            ShareBroadcastFilter.send(this.getContext(), record, 13);
        }
        ((PersonalInterface.PersonalPresenter)this.getPresenter2()).refreshPage();
    }

    /**
     * Dispatches by view id. Web-link rows open the in-app browser only when a profile and a URL
     * with text exist and the fragment is attached; otherwise the click does nothing. Ids not
     * matched here fall through to the base class.
     */
    @Override
    public void onClick(View clickedView) {
        int clickV1 = clickedView.getId();
        int defaultPage = 0;
        if (clickV1 == R.id.user_info_ll1) {
            KuroSongActivity.start(this.getActivity(), AppUtils.getStringById(R.string.my_creation_str), 3, null, 0, 0);
        } else if (clickV1 == R.id.user_info_ll2) {
            this.startActivity(new Intent(this.getContext(), MyFavoriteSongActivity.class));
        } else if (clickV1 == R.id.user_info_ll3) {
            // In VIP mode this row is relabelled as the VIP entry in onContentViewCreated;
            // otherwise it opens profile editing with request code 2018.
            if (AppConfig.isVipMode()) {
                this.openVipPage();
            } else {
                EditProfileActivity.startFromFragment(this, AccountBindingManager.getInstance().getLoginId(), 2018);
            }
        } else if (clickV1 == R.id.user_info_ll4) {
            this.startActivity(new Intent(this.getContext(), MyPlaylistActivity.class));
        } else if (clickV1 == R.id.user_info_ll5) {
            UserProfile userProfile = this.userInfo2;
            // Without a profile, the store opens at page 0.
            NoticeManager.openStoreWithTypeAndFragment(null, this, userProfile != null ? userProfile.getStorePage() : defaultPage);
        } else if (clickV1 == R.id.user_info_ll6) {
            this.startActivity(new Intent(this.requireContext(), AlbumActivity.class));
        } else if (clickV1 == R.id.rightLayout) {
            if (Utils.isNotNull(this.userInfo2) && Utils.hasText(this.userInfo2.experienceBenefitUrl) && Utils.isNotNull(this.getContext())) {
                Intent intent = new Intent(this.getContext(), WebViewOfBrowseActivity.class);
                intent.putExtra("key_url", this.userInfo2.experienceBenefitUrl);
                this.startActivity(intent);
            }
        } else if (clickV1 == R.id.user_info_ll8) {
            if (Utils.isNotNull(this.userInfo2) && Utils.hasText(this.userInfo2.getMyBackPackUrl()) && Utils.isNotNull(this.getContext())) {
                Intent intent = new Intent(this.getContext(), WebViewOfBrowseActivity.class);
                intent.putExtra("key_url", this.userInfo2.getMyBackPackUrl());
                this.startActivity(intent);
            }
        } else if (clickV1 == R.id.user_info_ll9) {
            // A true result from showLimitDialog blocks entry. The room page URL opens directly
            // only when the cached room id is non-null, non-empty and not "0".
            if (!HeroCommonManager.INSTANCE.showLimitDialog(this.getContext(), ActionType.KG_ROOM_ENTER) && Utils.isNotNull(this.userInfo2) && Utils.hasText(this.userInfo2.getLiveRoomPageUrl()) && Utils.isNotNull(this.getContext())) {
                if (this.userInfo2.getRoomId() != null && !this.userInfo2.getRoomId().isEmpty() && !Objects.equals(this.userInfo2.getRoomId(), "0")) {
                    Intent intent = new Intent(this.getContext(), WebViewOfBrowseActivity.class);
                    intent.putExtra("key_url", this.userInfo2.getLiveRoomPageUrl());
                    this.startActivity(intent);
                } else {
                    // Room id unknown: ask the server for it first
                    TaskPresenter taskPresenter = new TaskPresenter();
                    taskPresenter.setTaskType(TaskType.GetRoomIdByUserId);
                    // MyRoomCallback then opens the room or room setup, depending on the id
                    // returned.
                    taskPresenter.callback = new MyRoomCallback(this);
                    taskPresenter.showInManager(this.getChildFragmentManager());
                }
            }
        } else if (clickV1 == R.id.me_user_info) {
            EditProfileActivity.startFromFragment(this, AccountBindingManager.getInstance().getLoginId(), 2018);
        } else if (R.id.user_info_ll10 == clickV1) {
            if (Utils.isNotNull(this.userInfo2) && Utils.hasText(this.userInfo2.getGiftLogUrl()) && Utils.isNotNull(this.getContext())) {
                Intent intent = new Intent(this.getContext(), WebViewOfBrowseActivity.class);
                intent.putExtra("key_url", this.userInfo2.getGiftLogUrl());
                this.startActivity(intent);
            }
        } else if (R.id.user_info_ll11 == clickV1) {
            if (Utils.isNotNull(this.userInfo2) && Utils.hasText(this.userInfo2.getTaskUrl()) && Utils.isNotNull(this.getContext())) {
                Intent intent = new Intent(this.getContext(), WebViewOfBrowseActivity.class);
                intent.putExtra("key_url", this.userInfo2.getTaskUrl());
                // Unlike the other web rows, the task page is launched through browseLauncher, so
                // a RESULT_OK return reloads the profile from the network.
                intent.putExtra("key_ui_type", 21);
                this.browseLauncher.launch(intent, null, new ActivityResultReloader(this));
            }
        } else {
            super.onClick(clickedView);
        }
    }

    /**
     * Registers click handlers for every row and, in VIP mode, swaps the third row's icon and text
     * to the VIP entry. It then starts the first load, cache first and then network, binding views
     * for each profile that arrives.
     */
    @Override
    public void onContentViewCreated() {
        this.selectFirstTab(false);
        super.onContentViewCreated();
        this.viewDelegate.setOnClickListeners(this, R.id.user_info_ll1, R.id.user_info_ll2, R.id.user_info_ll3, R.id.user_info_ll4, R.id.user_info_ll5, R.id.user_info_ll6, R.id.user_info_ll8, R.id.user_info_ll9, R.id.rightLayout, R.id.user_info_panel_1, R.id.user_info_panel_2, R.id.me_user_info, R.id.user_info_ll10, R.id.user_info_ll11);
        if (AppConfig.isVipMode()) {
            this.viewDelegate.setImageResource(R.id.user_info_l00iv3, R.drawable.ic_me_info_4_2);
            this.viewDelegate.setTextResource(R.id.user_info_l00tv3, R.string.me_info_vip_member);
        }
        ((PersonalInterface.PersonalPresenter)this.getPresenter2()).loadUserInfo(LoadStrategy.NETWORK_AFTER_CACHE, true);
    }

    /**
     * Cancels and drops the animator so a recreated view animates from zero again. It also
     * releases the room-setup mediator created by MyRoomCallback, clearing the global slot only if
     * release returns true.
     */
    @Override
    public void onDestroyView() {
        if (Utils.isNotNull(this.animatorSet)) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
        NotifyMediator pendingMediator = HeroCommonManager.accountCache;
        if (pendingMediator != null && pendingMediator.release()) {
            HeroCommonManager.accountCache = null;
        }
        super.onDestroyView();
    }

    /**
     * Only updates the stored profile; no view is rebound here.
     */
    @Override
    public void setAvatarAddress(String string2) {
        UserProfile userProfile = this.userInfo2;
        if (userProfile != null) {
            userProfile.setUserHeadUrl(string2);
        }
    }

    /**
     * Stores the profile without binding views; the presenter uses this when loadUserInfo is
     * called with bindView false.
     */
    @Override
    public void setUserInfo(UserProfile userProfile) {
        this.userInfo2 = userProfile;
    }

    /**
     * Shows the final experience values without animation; it runs when the animator ends or when
     * a later bind finds the animation already done. It reads userInfo2 directly, so a profile
     * must already be bound.
     */
    public final void refreshExpProgress() {
        ArcProgressView arcProgressView = this.expProgressView;
        if (arcProgressView != null) {
            arcProgressView.setProgress(this.userInfo2.getCurrEXValue());
        }
        this.setViewText(R.id.user_info_tv1, String.valueOf(this.userInfo2.getCurrEXValue()));
        this.setViewText(R.id.today_exp_tv, String.valueOf(this.userInfo2.getTodayAllExperience()));
    }

}
