/*
 * Shows one user's space: a header built from a UserProfile and a ViewPager whose tabs depend on
 * whether the account is frozen and whether the achievement tab is shown. The user id arrives in
 * onPreCreate from the fragment arguments. Later, bindUserInfo receives the profile, fills the
 * header and builds or refreshes the pager; PersonalFragment subclasses build the pager earlier,
 * in onContentViewCreated. Tapping your own avatar opens an ImagePicker whose chosen path goes to
 * the presenter, and a matching broadcast later feeds onAvatarUploaded, which updates the cached
 * profile, reloads the image and rebroadcasts the new avatar. Tapping someone else's avatar opens
 * a full-screen browser, and app bar scrolling is reported to scrollListener as a progress from 0
 * to 1.
 */
package com.daldatia.page.userspacecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountBindingManager;
import achievement.AchievementFragment;
import app.album2.SimpleAlbumFragment;
import adapter.BroadcastCallback;
import app.audio3.BadgeStyles;
import app.audio3.ImageLoader;
import app.audio3.Logger2;
import app.audio3.NotchHelper;
import app.audio3.Toaster;
import app.audio3.Utils;
import app.ads.FileUtils;
import image.ImageOptions;
import labels.LabelAdapter;
import label.LabelFilter;
import app.member.GfLabel;
import app.chorus.NetInfoResponse;
import app.chorus.OutNetConfiguration;
import app.chorus.Response;
import app.chorus.ShareRecord;
import app.chorus.UserProfile;
import album.AlbumPhoto;
import app.picker.ImagePicker;
import app.model.RecordInfo;
import balance.BalanceWatcher;
import broadcast.ShareBroadcastFilter;
import app.util.GamePrefs;
import app.util.KuroAppUtils;
import app.medal.MedalBadgeLambda;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.custom.CustomTextView;
import com.daldatia.page.personal.PersonalFragment;
import com.daldatia.page.personal.profile.ProfileFragment;
import com.daldatia.page.userspacecenter.content.ContentAdapter;
import com.daldatia.page.userspacecenter.content.UserSpaceContentFragment;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.me.activity.AlbumPictureBrowserActivity;
import com.lorvevo.app.kge.me.activity.AttentActivity;
import com.lorvevo.app.kge.me.activity.FansActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for its presenter, supplies the user name to content adapters and receives
 * broadcasts. It also hosts ProfileFragment, which gets this instance through its host field when
 * the pager creates it.
 */
public class UserSpaceCenterFragment<P extends UserSpaceCenterInterface.UserSpaceCenterPresenter<?, ?>>
        extends BaseMvpFragment<P> implements
        UserSpaceCenterInterface.UserSpaceCenterView,
        View.OnClickListener, ContentAdapter.UserNameProvider, BroadcastCallback, ProfileFragment.Host {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_space_center;
    }

    /**
     * Id of the user whose space is shown, read from the "user_id" argument in onPreCreate and 0
     * when that argument is absent. It is passed as an int to child tabs and as a string to
     * activities and to comparisons with the login id.
     */
    public int userId;
    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;
    /**
     * Whether the achievement tab is present; when it is, every other tab moves one position to
     * the right. It is set from the profile in bindUserInfo and forced to true by selectFirstTab.
     */
    public boolean isProfileTabShown = false;
    /**
     * Last profile given to bindUserInfo, null until then; the getters below turn that null into
     * empty strings.
     */
    public UserProfile userInfo;
    /**
     * Picker kept only while a choice is pending; both of its callbacks clear it so the next
     * avatar tap builds a fresh one.
     */
    public ImagePicker avatarPicker;
    /**
     * Set when the pager creates the profile tab, so that activity results with request code 2018
     * can be forwarded to it.
     */
    public ProfileFragment profileFragment;

    @Override
    public String getUserNickname() {
        // Returns an empty string rather than null while the profile has not loaded.
        return userInfo != null ? userInfo.mUserNickname : "";
    }

    /**
     * Shows the response message as a success toast, stores the returned net info as an extra for
     * the logged-in account, then sends a BalanceWatcher event with code 102 and this user's id.
     */
    @Override
    public final void showUserSpace(NetInfoResponse response) {
        Toaster.showSuccess(getContext(), response.getMessage());
        AccountBindingManager.getInstance().updateAccountExtra(
                AccountBindingManager.getInstance().getLoginId(),
                response.mNetInfo);

        BalanceWatcher.send(HeroApplication.instance,
                102,
                0,
                String.valueOf(userId),
                null);
    }

    public String getHeadAddress() {
        return userInfo != null ? userInfo.mHeadAddress : "";
    }

    /**
     * Returns the same address as getHeadAddress; the avatar browser uses it as the small image
     * next to the big one.
     */
    public String getSmallHeadAddress() {
        return userInfo != null ? userInfo.mHeadAddress : "";
    }

    public String getHeadAddressBig() {
        return userInfo != null ? userInfo.mHeadAddressBig : "";
    }

    public String[] getOfficialInfoTypes() {
        return getResources().getStringArray(R.array.user_info_type_Official);
    }

    public String[] getInfoTypes() {
        return getResources().getStringArray(R.array.user_info_type);
    }

    public String getUserId() {
        return String.valueOf(userId);
    }

    /**
     * Passed as the "type" argument to each content tab; subclasses can override it.
     */
    public int getProfileType() {
        return 2;
    }

    /**
     * Passed as the "isHomePage" argument to the achievement and profile tabs; subclasses can
     * override it.
     */
    public int isHomePage() {
        return 0;
    }

    public void hideVs1() {
        findRootViewById(R.id.vs1);
    }

    /**
     * An account counts as frozen only when mGfrz is exactly 1. Frozen accounts lose the profile
     * tab, use the official tab titles and get a reduced header.
     */
    public boolean isFrozenAccount() {
        return userInfo != null && userInfo.mGfrz == 1;
    }

    /**
     * Ignores any response that is not a UserProfile.
     */
    public void bindUserInfo(Response response) {
        if (response instanceof UserProfile) {
            userInfo = (UserProfile) response;
            isProfileTabShown = userInfo.isAchievement();
            // A PersonalFragment already built its pager in onContentViewCreated, so here it only
            // refreshes the tab set. Other screens build the pager now, once the frozen state and
            // the achievement flag are known, because both decide the tab count.
            if (!(UserSpaceCenterFragment.this instanceof PersonalFragment)) {
                setupViewPager();
            } else {
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                    if (isProfileTabShown && viewPager != null) {
                        // Jumps to the achievement tab, which is at position 0 whenever it is
                        // shown.
                        viewPager.setCurrentItem(0);
                    }
                }
            }

            loadHeadImage(userInfo.mHeadAddress);
            loadBigBackground(userInfo.mUIcon_zb);

            setViewText(R.id.title, userInfo.mUserNickname);
            setViewText(R.id.user_name_tv, userInfo.mUserNickname);
            // The medal badge is Compose content built from the current profile; nothing is set
            // when the view is missing.
            ComposeView vipIcon = (ComposeView) findViewChecked(R.id.user_vip_iv);
            UserProfile info = userInfo;
            if (vipIcon != null) {
                vipIcon.setContent((kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(-706335898, true,
                        new MedalBadgeLambda(info, null)));
            }

            if (Utils.hasText(userInfo.mAddress)) {
                setViewVisible(R.id.user_info_divider_4, true);
            } else {
                // A blank address becomes null, so the address panel below stays hidden and
                // bindCounters skips the fifth counter.
                userInfo.mAddress = null;
            }

            // Grade 0 is passed here, so bindVipIcon hides the VIP image and loads no URL.
            bindVipIcon(0, userInfo.getVipGradeImg());

            // Frozen accounts hide level, charm and popularity, show the frozen tag, and render
            // the bio and community labels instead of the counters.
            if (isFrozenAccount()) {
                setViewVisible(R.id.level_tv, false);
                setViewVisible(R.id.charm_level_ll, false);
                setViewVisible(R.id.gfrz_tv, true);
                setViewVisible(R.id.popularity_cl, false);

                bindProfileTags(userInfo.mProfile, userInfo.getCommunityLabelList());
            } else {
                BadgeStyles.bindBadgeText(viewDelegate.getTextView(R.id.level_tv), userInfo.mRankTitle);
                bindCharmInfo(userInfo.getCharmBgColor(), userInfo.getCharmIconUrl(), userInfo.getCharmLevelTitle());

                findRootViewById(R.id.user_info_vs2);
                // Only the first two panels get tap handling; onClick opens FansActivity and
                // AttentActivity from them.
                viewDelegate.setOnClickListeners(this,
                        R.id.user_info_panel_1,
                        R.id.user_info_panel_2);
                if (userInfo.mAddress != null) {
                    setViewVisible(R.id.user_info_panel_5, true);
                }
                bindCounters(
                        userInfo.mFansCount,
                        userInfo.mFollowCount,
                        userInfo.mRecordCount,
                        userInfo.getCharmValue(),
                        userInfo.mAddress);

                String popularityRank = userInfo.getPopularityRank();
                String popularityUrl = userInfo.getPopularityUrl();
                // The popularity background comes from a URL, and the rank is shown as text over
                // it.
                ImageLoader.Builder imageHelper = getImageHelper();
                imageHelper.urlPath = popularityUrl;
                imageHelper.into((ImageView) requireView(R.id.popularity_bg));
                setViewText(R.id.popularity_tv, popularityRank);
            }
            bindGender(userInfo.mGender);
        }
    }

    /**
     * Acts only for event code 102 with a non-null record, whose status field holds the new avatar
     * URL. It updates both cached addresses, reloads the header image and sends a code 12 share
     * broadcast in which the user ids and all three avatar fields carry this user and that URL.
     */
    public void onAvatarUploaded(int i, Intent data, RecordInfo info) {
        if (i == 102 && info != null) {
            setAvatarAddress(info.status);
            loadHeadImage(info.status);
            String avatarUrl = info.status;
            ShareRecord avatar = new ShareRecord.RoomRecord();
            avatar.mUserID = avatar.mOriginalUserId = userId;
            avatar.mRecordingAvatarAddress = avatarUrl;
            avatar.mOriginalAvatarAddress = avatarUrl;
            avatar.mAvatarAddress = avatarUrl;
            ShareBroadcastFilter.send(getContext(), avatar, 12);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to a pending picker, which was created with this fragment and starts
        // its activities from it.
        if (avatarPicker != null) {
            avatarPicker.handleActivityResult(requestCode, resultCode, data);
        }
        // Request code 2018 is also passed to the profile tab, if one has been created.
        if (requestCode == 2018) {
            if (profileFragment != null) {
                profileFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Builds the adapter only once: if the pager already has an adapter, nothing happens, and
     * later changes go through notifyDataSetChanged. The title array is chosen once, from the
     * frozen state at build time.
     */
    public final void setupViewPager() {
        viewPager = (ViewPager) findViewById2(R.id.vp);
        if (viewPager != null && viewPager.getAdapter() == null) {
            final String[] an3;
            if (isFrozenAccount()) {
                an3 = getOfficialInfoTypes();
            } else {
                an3 = getInfoTypes();
            }
            // With this behavior, only the visible tab is moved to the resumed state.
            pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public int getCount() {
                    // There are five tab types: 0 achievement, 1 profile, 2 and 3 content, 4
                    // album. A frozen account drops the profile tab, and a hidden achievement tab
                    // drops one more. Not frozen with achievement gives 1 + 4 - 0 = 5 tabs; frozen
                    // without achievement gives 1 + 3 - 1 = 3.
                    return 1
                            + (isFrozenAccount() ? 3 : 4)
                            - (isProfileTabShown ? 0 : 1);
                }

                // Maps a visible tab position to its tab type, skipping the tabs that are hidden.
                public final int realPosition(final int n) {
                    // Examples: frozen with achievement maps 0, 1, 2, 3 to 0, 2, 3, 4; frozen
                    // without it maps 0, 1, 2 to 2, 3, 4; neither maps 0 to 3 onto 1 to 4.
                    if (isProfileTabShown) {
                        if (n == 0) {
                            return n;
                        } else {
                            return isFrozenAccount() ? n + 1 : n;
                        }
                    } else {
                        return isFrozenAccount() ? n + 2 : n + 1;
                    }
                }

                // After notifyDataSetChanged, reports where each existing fragment now sits, or
                // POSITION_NONE to drop it. A content tab's position is its tabIndex, plus one if
                // achievement is shown, plus one if the account is not frozen. For example,
                // tabIndex 1 with achievement shown on a non-frozen account gives 3, matching the
                // visible position of type 3. The album tab is reported unchanged.
                @Override
                public int getItemPosition(Object object) {
                    if (object instanceof AchievementFragment) {
                        return isProfileTabShown ? 0 : POSITION_NONE;
                    } else if (object instanceof ProfileFragment) {
                        return isFrozenAccount() ? POSITION_NONE : (isProfileTabShown ? 1 : 0);
                    } else if (object instanceof UserSpaceContentFragment) {
                        UserSpaceContentFragment fragment = (UserSpaceContentFragment) object;
                        int i = fragment.tabIndex;
                        if (isProfileTabShown) {
                            i++;
                        }
                        if (!isFrozenAccount()) {
                            return i + 1;
                        }
                        return i;
                    }
                    return POSITION_UNCHANGED;
                }

                @Override
                public CharSequence getPageTitle(final int n) {
                    // The title array is indexed by tab type, not by visible position, so it needs
                    // an entry for every type up to 4.
                    return an3[realPosition(n)];
                }

                @Override
                public Fragment getItem(int n) {
                    // The position is converted to a tab type first; every branch below tests the
                    // type.
                    n = realPosition(n);
                    if (n == 0) {
                        final Bundle arguments = new Bundle();
                        arguments.putInt("userId", UserSpaceCenterFragment.this.userId);
                        arguments.putInt("isHomePage", UserSpaceCenterFragment.this.isHomePage());
                        AchievementFragment fragment;
                        try {
                            fragment = AchievementFragment.class.newInstance();
                            fragment.setArguments(arguments);
                            return fragment;
                        } catch (java.lang.InstantiationException | IllegalAccessException ex) {
                            ex.printStackTrace();
                        }
                    } else if (n == 1) {
                        final Bundle arguments = new Bundle();
                        arguments.putInt("userId", UserSpaceCenterFragment.this.userId);
                        arguments.putInt("isHomePage", UserSpaceCenterFragment.this.isHomePage());
                        ProfileFragment fragment = null;
                        try {
                            fragment = ProfileFragment.class.newInstance();
                            fragment.setArguments(arguments);
                        } catch (java.lang.InstantiationException | IllegalAccessException ex2) {
                            ex2.printStackTrace();
                        }
                        // The profile tab receives this fragment as host and is remembered so
                        // results can be forwarded to it.
                        fragment.host = UserSpaceCenterFragment.this;
                        UserSpaceCenterFragment.this.profileFragment = fragment;
                        return fragment;
                    } else if (n == 4) {
                        final SimpleAlbumFragment fragment2 = new SimpleAlbumFragment();
                        fragment2.setArguments(BundleKt.bundleOf(
                                new Pair<>("target_user_id", UserSpaceCenterFragment.this.userId)));
                        return fragment2;
                    } else {
                        final Bundle arguments = new Bundle();
                        // Types 2 and 3 become content indexes 0 and 1.
                        arguments.putInt("index", n - 2);
                        arguments.putInt("userId", UserSpaceCenterFragment.this.userId);
                        arguments.putInt("type", getProfileType());
                        UserSpaceContentFragment fragment4 = null;
                        try {
                            fragment4 = UserSpaceContentFragment.class.newInstance();
                            fragment4.setArguments(arguments);
                        } catch (java.lang.InstantiationException | IllegalAccessException ex3) {
                            ex3.printStackTrace();
                        }
                        fragment4.dataCallback = UserSpaceCenterFragment.this;
                        return fragment4;
                    }
                    return null;
                }

                @Override
                public long getItemId(final int n) {
                    // FragmentPagerAdapter names and finds its fragments by this id. Keying on tab
                    // type lets an existing fragment be reused when hiding a tab shifts the
                    // visible positions.
                    return realPosition(n);
                }
            };
            viewPager.setAdapter(pagerAdapter);

            TabLayout tabLayout = (TabLayout) findViewById2(R.id.tb);
            if (tabLayout != null) {
                // The tab labels come from getPageTitle.
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void selectFirstTab(boolean selected) {
        // Marks the achievement tab as present before optionally selecting it. An existing adapter
        // is refreshed so the new tab count takes effect.
        isProfileTabShown = true;
        if (viewPager != null && pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            if (selected) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * s is a pipe-separated list of hex colours without the leading hash, drawn as a left-to-right
     * gradient with 3 dp corners behind the charm level; s2 is the icon URL and s3 the title. For
     * example, "FF6A00|FFC000" yields two stops, and a single colour is doubled so the gradient
     * has two stops. Any parse failure, including a null s, is logged and replaced by a fixed pair
     * of equal colours.
     */
    public final void bindCharmInfo(final String s, final String s2, final String s3) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(Utils.dpToPx(getContext(), 3.0f));
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        int[] array;
        try {
            final String[] split = s.split("\\|");
            array = new int[split.length];
            for (int i = 0; i < split.length; ++i) {
                array[i] = Color.parseColor("#" + split[i]);
            }
            if (array.length == 1) {
                array = new int[]{array[0], array[0]};
            }
        } catch (Exception obj) {
            Logger2.logErrorWithThrowable(TAG, "updateCharmInfo charmBgColor", obj);
            array = new int[]{0xFF58A9E3, 0xFF58A9E3};
        }
        gradientDrawable.setColors(array);
        viewDelegate.setBackground(R.id.charm_level_ll, gradientDrawable);
        ImageLoader.Builder imageHelper = getImageHelper();
        imageHelper.urlPath = s2;
        imageHelper.into((ImageView) requireView(R.id.charm_icon));
        setViewText(R.id.charm_str, s3);
    }

    public final void bindGender(final int n) {
        // Gender 1 shows the female icon; every other value shows the male icon.
        final int imageResource = (1 == n) ? R.drawable.app_user_space_female : R.drawable.app_user_space_male;
        viewDelegate.setImageResource(R.id.gender_iv, imageResource);
    }

    /**
     * The arguments are, in order, fans, follows, records, charm value and address, for panels 1
     * to 5. A null argument leaves that panel's current text.
     */
    public final void bindCounters(final String s, final String s2, final String s3, final String s4, final String s5) {
        if (s != null) {
            setViewText(R.id.user_info_panel_1_tv1, s);
        }
        if (s2 != null) {
            setViewText(R.id.user_info_panel_2_tv1, s2);
        }
        if (s3 != null) {
            setViewText(R.id.user_info_panel_3_tv1, s3);
        }
        if (s4 != null) {
            setViewText(R.id.user_info_panel_4_tv1, s4);
        }
        if (s5 != null) {
            setViewText(R.id.user_info_panel_5_tv1, s5);
        }
    }

    /**
     * Builds the frozen-account header: it hides the title and edit button and shows the bio view.
     * On a CustomTextView the bio is rendered with links for this user; a plain TextView gets the
     * raw text. An empty bio leaves the view unchanged.
     */
    public final void bindProfileTags(String profile, final List<GfLabel> labels) {
        findRootViewById(R.id.personal_profile);
        setViewVisible(R.id.title, false);
        setViewVisible(R.id.edit_information, false);
        setViewVisible(R.id.profile_tv, true);
        if (Utils.hasText(profile)) {
            boolean useTestServer = KuroAppUtils.useTestServer;
            View tvProfile = findViewChecked(R.id.profile_tv);
            if (tvProfile instanceof CustomTextView) {
                ((CustomTextView) tvProfile).applyLinksById(userId, OutNetConfiguration.MessageCategory.PERSONAL_SIGNATURE_DESCRIPTION, profile);
            } else if (tvProfile instanceof TextView) {
                ((TextView) tvProfile).setText(profile);
            }
        }
        if (Utils.hasItems(labels)) {
            final RecyclerView recyclerView = (RecyclerView) requireView(R.id.rv);
            if (recyclerView != null && getContext() != null) {
                // Vertical scrolling is turned off so the label list does not scroll on its own
                // inside the header.
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext(), 0, 1) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                layoutManager.setJustifyContent(0);
                recyclerView.setLayoutManager(layoutManager);
                final Context a2 = getContext();
                // A new adapter is set on every call, so repeated binds show only the latest
                // labels.
                final LabelAdapter labelAdapter = new LabelAdapter(a2, 5, 0);
                recyclerView.setAdapter(labelAdapter);
                labelAdapter.setItems(labels);
                labelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Updates both the small and the big address, so the header and the avatar browser both use
     * the new avatar. It does nothing before a profile arrives.
     */
    public void setAvatarAddress(String avatarAddress) {
        if (userInfo != null) {
            userInfo.mHeadAddress = avatarAddress;
            userInfo.mHeadAddressBig = avatarAddress;
        }
    }

    /**
     * Makes the avatar clickable and installs the toolbar as the action bar, padded for the status
     * bar and with the activity title cleared. It then starts reporting app bar collapse progress.
     */
    @Override
    public void onContentViewCreated() {
        hideVs1();
        viewDelegate.setOnClickListener(R.id.user_space_iv1, this);

        Activity n1 = getActivity();
        if (n1 instanceof AppCompatActivity) {
            Toolbar toolbar = (Toolbar) findViewById2(R.id.toolbar);

            ((AppCompatActivity) n1).setSupportActionBar(toolbar);
            NotchHelper.INSTANCE.applyStatusBarHeight(toolbar, false);
            n1.setTitle(null);
        }

        AppBarLayout appBarLayout = (AppBarLayout) findViewById2(R.id.appbar);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                public float scrollRange;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The range is read on the first callback and read again on later callbacks
                    // for as long as it is 0.
                    if (scrollRange == 0.0f) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }
                    // Progress is the fraction collapsed: with a 300 px range, an offset of -150
                    // gives 0.5, and -400 clamps to 1.
                    float progress = Utils.clampFloat(Math.abs(verticalOffset) / scrollRange, 0.0f, 1.0f);
                    ScrollProgressListener listener = UserSpaceCenterFragment.this.scrollListener;
                    if (listener != null) {
                        listener.onScrollProgress(progress);
                    }
                }
            });
        }
        // A PersonalFragment builds its pager here; other screens wait for bindUserInfo.
        if (this instanceof PersonalFragment) {
            setupViewPager();
        }

        attachTask(new BalanceWatcher(), this);
    }

    /**
     * Loads the header avatar with default options, both for a new profile and after an upload.
     */
    public final void loadHeadImage(String headPath) {
        loadImage(R.id.user_space_iv1,
                null,
                headPath,
                ImageLoader.getDefaultOptions());
    }

    /**
     * A blank background leaves the view with its layout visibility.
     */
    public final void loadBigBackground(String background) {
        if (Utils.hasText(background)) {
            viewDelegate.setVisibility(R.id.user_space_iv2, View.VISIBLE);
            loadImage(R.id.user_space_iv2,
                    null,
                    background,
                    ImageOptions.create());
        }
    }

    /**
     * The icon is hidden unless the grade is positive, and only then is the URL loaded.
     */
    public final void bindVipIcon(int grade, String vipUrl) {
        boolean show = grade > 0;
        setViewVisible(R.id.vip_iv, show);
        if (show) {
            ImageLoader.Builder imageHelper = getImageHelper();
            imageHelper.urlPath = vipUrl;
            imageHelper.into(viewDelegate.getImageView(R.id.vip_iv));
        }
    }

    /**
     * Handles only intents whose "intent_key_arg2" equals the logged-in id and whose what code is
     * one of the listed values. For those, LabelFilter maps the id to records on a computation
     * thread. The first record then reaches onAvatarUploaded on the main thread with the original
     * code, so only code 102 changes the avatar. Errors are dropped.
     */
    @Override
    public final void onBroadcast(Context context, Intent intent) {
        if (intent != null) {
            int what = intent.getIntExtra("intent_key_what", 0);
            String roomId = intent.getStringExtra("intent_key_arg2");
            if (AccountBindingManager.getInstance().getLoginId().equals(roomId)) {
                switch (what) {
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                    case 108:
                    case 204: {
                        Observable.just(roomId).map(new LabelFilter(roomId))
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<RecordInfo[]>() {
                                    @Override
                                    public void onSubscribe(Disposable e) {
                                    }

                                    @Override
                                    public void onNext(RecordInfo[] recordInfos) {
                                        onAvatarUploaded(what, intent, recordInfos[0]);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                        break;
                    }
                }
            }
        }
    }

    /**
     * A missing "user_id" key gives 0; a null bundle leaves userId as it was.
     */
    @Override
    public void onPreCreate(Bundle arguments) {
        if (arguments != null) {
            userId = arguments.getInt("user_id", 0);
        }
    }

    /**
     * Panels 1 and 2 open FansActivity and AttentActivity for this user. An avatar tap checks
     * whether this space belongs to the logged-in account: if it does, the picker's chooser opens,
     * reusing a pending picker; if not, the avatar browser opens.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_info_panel_1) {
            Context context = getActivity();
            Intent intent = new Intent(context, FansActivity.class);
            intent.putExtra("user_id", String.valueOf(userId));
            context.startActivity(intent);
        } else if (id == R.id.user_info_panel_2) {
            Context context = getActivity();
            Intent intent = new Intent(context, AttentActivity.class);
            intent.putExtra("user_id", String.valueOf(userId));
            context.startActivity(intent);
        } else if (id == R.id.user_space_iv1) {
            String logUserId = AccountBindingManager.getInstance().getLoginId();
            if (logUserId.equals(String.valueOf(userId))) {
                if (avatarPicker == null) {
                    avatarPicker = new ImagePicker(null,
                            this,
                            new ImagePicker.PickerCallback() {
                                @Override
                                public void onImageResult(String path) {
                                    // Cleared first so that a later tap builds a fresh picker; a
                                    // null path means nothing was chosen.
                                    avatarPicker = null;
                                    if (path != null) {
                                        // The size check uses a limit from preferences, defaulting
                                        // to 3145728 bytes (3 × 1024 × 1024). When it trips, an
                                        // error toast appears and nothing is sent; otherwise the
                                        // path goes to the presenter's loadUserSpace.
                                        if (FileUtils.isFileSizeAtLeast(GamePrefs.getLong2(KuroAppUtils.getStringById(R.string.SP_KEY_USERHAED_SIZE), 3145728L), path)) {
                                            Toaster.showError(getContext(), getString(R.string.image_too_big_plz_pick_again));
                                            return;
                                        }
                                        ((UserSpaceCenterInterface.UserSpaceCenterPresenter) getPresenter2()).loadUserSpace(path);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling the chooser falls back to viewing the current
                                    // avatar.
                                    avatarPicker = null;
                                    UserSpaceCenterFragment.this.showAvatarBrowser(v);
                                }
                            },
                            1);
                }
                avatarPicker.showChooserDialog();
            } else {
                showAvatarBrowser(v);
            }
        }
    }

    /**
     * Needs a non-empty big avatar URL and an attached activity. It opens the browser at index 0
     * with a single photo built from the big and small URLs, along with the avatar's visible
     * screen bounds, and turns off the default window animation.
     */
    private void showAvatarBrowser(View v) {
        String url = getHeadAddressBig();
        if (url != null && url.length() > 0) {
            Activity activity = getActivity();
            if (activity != null) {
                final ArrayList<AlbumPhoto> photos = new ArrayList<>();
                photos.add(new AlbumPhoto(String.valueOf(0), url, getSmallHeadAddress(), String.valueOf(0), false));
                int location[] = new int[2];
                v.getLocationOnScreen(location);
                ArrayList<Rect> rects = new ArrayList<>();
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                rects.add(rect);
                AlbumPictureBrowserActivity.launch(activity, photos, rects, 0, false, String.valueOf(0), 2);
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Receives the app bar collapse progress, from 0 when fully expanded to 1 when fully
     * collapsed.
     */
    public interface ScrollProgressListener {
        void onScrollProgress(float scrollProgress);
    }

    /**
     * Optional; when it is null, progress is computed but not delivered.
     */
    public ScrollProgressListener scrollListener;
}
