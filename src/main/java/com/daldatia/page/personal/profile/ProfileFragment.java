/*
 * Shows a user's profile page inside an MVP fragment. onPreCreate reads the user id and home-page
 * flag from the arguments. onContentViewCreated then hides the content, sets up the prompts view,
 * requests the profile, and shows the edit button only on the user's own page. loadProfile sends
 * fetchProfile results to a callback bound to ProfileViewModel, and onPresenterReady observes that
 * view model's live data. The profile is reloaded when the edit activity returns with request
 * 2018, or when a broadcast carries what 102, 104 or 107. Adapters and their RecyclerViews are set
 * up lazily on first access. Photo taps go through a permission check, while the add-photo action
 * switches the host's pager.
 */
package com.daldatia.page.personal.profile;

import app.profile.UserInfoAdapter;
import app.profile.UserPhotoAdapter;
import app.profile.ProfileUploadCallback;
import app.profile.UserLabelAdapter;
import app.profile.ProfileLiveDataCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.MvpInterface;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.personal.profile.edit.EditProfileActivity;
import com.daldatia.page.userspacecenter.UserSpaceCenterFragment;
import com.google.android.flexbox.FlexboxLayoutManager;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.audio3.Logger2;
import app.audio3.Utils;
import app.account.AccountBindingManager;
import app.album.AlbumApi;
import labels.LabelAdapter;

import balance.BalanceWatcher;
import gift2.ObserverDispatcher;

import app.decoration.DividerDecoration;
import decoration.SpaceItemDecoration;

import adapter.BroadcastCallback;

import album.AlbumPhoto;

import java.util.ArrayList;

/**
 * 用户中心 - 个人主页
 */
public final class ProfileFragment extends BaseMvpFragment implements ProfileInterface.ProfileView, View.OnClickListener, UserPhotoAdapter.PhotoActionListener, BroadcastCallback {
    public int spanCount = 3;
    /**
     * Both are filled from the arguments in onPreCreate and stay 0 when there are none. isHomePage
     * == 1 marks the user's own page.
     */
    public int userId, isHomePage;
    public AlbumApi albumApi;
    /**
     * Each lazy adapter returns null if getContext() has no context when first read. Because the lazy
     * value is then cached, that null stays, so first access must happen while the fragment is
     * attached.
     */
    public final Lazy infoAdapter = LazyKt.lazy(new Function0() {

        @Override
        public final Object invoke() {
            Context context = ProfileFragment.this.getContext();
            if (context != null) {
                return new UserInfoAdapter(context);
            } else {
                return null;
            }
        }
    });
    /**
     * Looks up infos_rv on first read, turns off nested scrolling so the list scrolls with its
     * parent, and adds a drawable divider. It yields null if the view is absent.
     */
    public final Lazy infoRecyclerView = LazyKt.lazy(new Function0() {

        @Override
        public final Object invoke() {
            ProfileFragment viewOwner = ProfileFragment.this;
            RecyclerView recyclerView = (RecyclerView) findViewOf(viewOwner, R.id.infos_rv);
            if (recyclerView != null) {
                recyclerView.setNestedScrollingEnabled(false);
                DividerDecoration drawableDecoration = new DividerDecoration(recyclerView.getContext(), 0);
                drawableDecoration.setDrawable(recyclerView.getResources().getDrawable(
                        com.lorvevo.app.kge.R.drawable.user_personal_info_rv_decoration
                , null));
                recyclerView.addItemDecoration(drawableDecoration);
            }

            return recyclerView;
        }
    });
    /**
     * A list created on first read, which getLabels casts to a list of AlbumPhoto.
     */
    public final Lazy labels = LazyKt.lazy(new Function0() {

        @Override
        public final Object invoke() {
            return new ArrayList();
        }
    });
    /**
     * Binds label_rv to a vertical LinearLayoutManager (orientation 1) with the new adapter. If
     * the view is absent, the adapter is still returned but is attached to nothing.
     */
    public final Lazy labelAdapter = LazyKt.lazy(new Function0() {

        @Override
        public final Object invoke() {
            Context context = ProfileFragment.this.getContext();
            if (context != null) {
                ProfileFragment viewOwner = ProfileFragment.this;
                UserLabelAdapter labelAdapter = new UserLabelAdapter(context);
                RecyclerView labelRv = (RecyclerView) findViewOf(viewOwner, R.id.label_rv);
                if (labelRv != null) {
                    labelRv.setNestedScrollingEnabled(false);
                    labelRv.setLayoutManager(new LinearLayoutManager(context, 1, false));
                    labelRv.setAdapter(labelAdapter);
                }

                return labelAdapter;
            }

            return null;
        }
    });
    public View placeholderView;
    public View promptsView;
    /**
     * Lays out rv with a Flexbox manager whose justify-content is 0 (flex start), so items wrap
     * and pack from the start.
     */
    public final Lazy communityLabelAdapter = LazyKt.lazy(new Function0() {

        @Override
        public final Object invoke() {
            Context context = ProfileFragment.this.getContext();
            if (context != null) {
                ProfileFragment viewOwner = ProfileFragment.this;
                LabelAdapter communityLabelAdapter = new LabelAdapter(context, 5, 0);
                RecyclerView rv = (RecyclerView) findViewOf(viewOwner, R.id.rv);
                if (rv != null) {
                    rv.setNestedScrollingEnabled(false);
                    Context context1 = rv.getContext();
                    FlexboxLayoutManager flexLayoutManager = new ProfileFragment$mCommunityLabelAdapter$2$1$1$1$1(context1);
                    flexLayoutManager.setJustifyContent(0);
                    rv.setLayoutManager(flexLayoutManager);
                    rv.setAdapter(communityLabelAdapter);
                }

                return communityLabelAdapter;
            }

            return null;
        }

    });
    /**
     * Sets photo_rv to a 5-column vertical grid with 5dp spacing. The fragment becomes the
     * adapter's listener, so onPhotoClick and onAddPhotoClick arrive here.
     */
    public final Lazy photoAdapter = LazyKt.lazy(new Function0() {

        @Override
        public final Object invoke() {
            Context context = ProfileFragment.this.getContext();
            if (context != null) {
                ProfileFragment viewOwner = ProfileFragment.this;
                UserPhotoAdapter photoAdapter = new UserPhotoAdapter(context);
                RecyclerView photoRv = (RecyclerView) findViewOf(viewOwner, R.id.photo_rv);
                if (photoRv != null) {
                    photoRv.setNestedScrollingEnabled(false);
                    photoRv.setLayoutManager(new GridLayoutManager(context, 5, 1, false));
                    photoRv.addItemDecoration(new SpaceItemDecoration(Utils.dpToPx(context, 5.0f)));
                    photoAdapter.listener = viewOwner;
                    photoRv.setAdapter(photoAdapter);
                }

                return photoAdapter;
            }

            return null;
        }
    });
    /**
     * When this is null, onAddPhotoClick does nothing. When it is set, it is cast to
     * UserSpaceCenterFragment, so any other Host implementation would throw ClassCastException
     * there.
     */
    public Host host;

    public static final int DEFAULT_INT = 0;

    public static interface Host {

    }

    /**
     * Resolves views through viewDelegate. Every caller checks the result for null before using
     * it.
     */
    public static final View findViewOf(ProfileFragment fragment, int id) {
        return fragment.viewDelegate.findViewById(id);
    }

    @Override
    public void onPhotoClick(int position) {
        Logger2.logDebug(TAG, "goPhotoPreview");
        // Preview opens only through checkPermissions, which receives the action carrying the
        // tapped position (ProfileUploadCallback hands it to the album).
        checkPermissions(new ProfileUploadCallback(this, position));
    }

    /**
     * Reading this creates the list on first access.
     */
    public final ArrayList<AlbumPhoto> getLabels() {
        return (ArrayList<AlbumPhoto>) labels.getValue();
    }

    /**
     * Can be null if the adapter was first read while getContext() returned null.
     */
    public final UserInfoAdapter getInfoAdapter() {
        return (UserInfoAdapter) infoAdapter.getValue();
    }

    public final UserPhotoAdapter getPhotoAdapter() {
        return (UserPhotoAdapter) photoAdapter.getValue();
    }

    /**
     * Sends the current login id with every request and hands the result to ProfileLiveDataCallback,
     * which is bound to the same view model.
     */
    public final void loadProfile() {
        // The presenter is cast to ProfileViewModel, which holds the live data that
        // onPresenterReady observes.
        ProfileViewModel model = (ProfileViewModel) getPresenter2();
        model.subscribe(((ProfileInterface.ProfileModel) model.getModel()).fetchProfile(this.userId, AccountBindingManager.getInstance().getLoginId(), this.isHomePage), new ProfileLiveDataCallback(model));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; 4 is also accepted. Only request 2018, the code that onClick uses to
        // start EditProfileActivity, triggers a reload.
        if (resultCode == -1 || resultCode == 4) {
            switch (requestCode) {
                case 2018:
                    loadProfile();
                    return;
            }
        }
    }

    @Override
    public void onContentViewCreated() {
        // The content is hidden before loading starts; nothing in this method shows it again.
        setViewVisible(R.id.content, false);
        PromptsView promptsView = (PromptsView) requireView(R.id.promptsView);
        View promptsViewCompat;
        if (promptsView != null) {
            PromptsView.Builder builder = promptsView.newBuilder();
            builder.showSubText = true;
            // The builder enables sub text before apply. promptsView stays null when the layout
            // has no promptsView.
            promptsViewCompat = builder.apply();
        } else {
            promptsViewCompat = null;
        }

        this.promptsView = promptsViewCompat;
        loadProfile();
        // The edit button appears only when isHomePage is 1, that is, on the user's own profile.
        setViewVisible(R.id.edit_information, isHomePage == 1);
        viewDelegate.setOnClickListeners(this, new int[]{R.id.edit_information});
        attachTask(new BalanceWatcher(), this);
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        // A null context throws immediately, while a null intent is ignored.
        Intrinsics.checkNotNullParameter(context, "context");
        if (intent != null) {
            // A missing extra reads as 0, which matches none of the reload cases, so nothing
            // happens.
            int key = intent.getIntExtra("intent_key_what", 0);
            switch (key) {
                case 102:
                case 104:
                case 107:
                    loadProfile();
                    return;
            }
        }
    }

    @Override
    public void onPreCreate(Bundle bundle) {
        if (bundle != null) {
            // Any missing key defaults to 0. With no bundle at all, both fields keep their initial
            // 0.
            userId = bundle.getInt("userId", DEFAULT_INT);
            isHomePage = bundle.getInt("isHomePage", 0);
        }

    }

    @Override
    public void onClick(View v) {
        // A boxed Integer lets a null view fall through without matching any id.
        Integer viewId = null;
        if (v != null) {
            viewId = v.getId();
        }

        if (viewId != null && viewId.intValue() == R.id.edit_information) {
            // The user id is passed as a string. Request code 2018 must match the case in
            // onActivityResult for the profile to refresh afterwards.
            EditProfileActivity.startFromFragment(this, String.valueOf(this.userId), 2018);
        }

    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher viewModel) {
        ProfileViewModel model = (ProfileViewModel) viewModel;
        // The observer is tied to this fragment's lifecycle, so updates stop when the fragment is
        // destroyed.
        Intrinsics.checkNotNullParameter(model, "viewModel");
        ((MutableLiveData) model.profileLiveData.getValue()).observe(this, new ObserverDispatcher(this, 3));
    }

    @Override
    public int getLayoutId() {
        return com.lorvevo.app.kge.R.layout.user_profile_layout;
    }

    @Override
    public void onAddPhotoClick() {
        Logger2.logDebug(TAG, "goAlbum");
        Host host = this.host;
        if (host != null) {
            UserSpaceCenterFragment outerScope = (UserSpaceCenterFragment) host;
            // The album page index shifts with the profile tab and the frozen state
            int tar;
            if (!outerScope.isProfileTabShown) {
                tar = 3;
            } else {
                tar = 4;
            }
            // With the profile tab shown the base page is 4, otherwise 3, and a frozen account
            // moves it back one. For example, a shown tab on a frozen account gives 4 - 1 = 3.
            int target = outerScope.isFrozenAccount() ? tar - 1 : tar;
            outerScope.viewPager.setCurrentItem(target);
        }

    }
}
