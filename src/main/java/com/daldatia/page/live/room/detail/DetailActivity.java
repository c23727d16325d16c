/*
 * Shows one room's details: its managers in a horizontal list, its level rows, and entries for
 * bans, the level web page and management. The room id is read once from the "room_id" extra, and
 * onCreate asks the presenter to load the room. The loaded RoomSetting arrives through
 * HeroCommonManager.profileCache, observed in onPresenterReady, and showRoomSetting then fills the
 * lists and enables the entries. Pages opened with request codes 2009 and 2007 trigger a fresh
 * load when they return the expected result.
 */
package com.daldatia.page.live.room.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio3.Logger2;
import app.audio3.NotchHelper;
import app.audio3.NotifyMediator;
import app.audio3.HeroCommonManager;
import app.audio3.Utils;
import app.home.recommend.ObserverHandler;
import app.live.room.BanType;
import app.live.room.RoomLevelModel;
import app.live.room.RoomManager;
import app.live.room.RoomSetting;
import app.live.room.RoomUserType;
import app.live.room3.LiveRoomFacade;
import app.live.userinfo.UserInfoDialog;
import app.roomdetail2.AppBarOffsetListener;
import app.roomdetail2.RoomDetailAdapter;
import app.roomdetail2.RoomDetailListener;
import app.roomdetail2.RoomUserAdapter;

import kotlin.jvm.functions.Function0;

import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpInterface;
import com.daldatia.page.live.detail.admintor.AdminActivity;
import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.daldatia.page.live.room.manager.ManagerActivity;
import com.daldatia.widget.MTopBar;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DividerItemDecoration;
import decoration.SpaceItemDecoration;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The room details page.
 */
public final class DetailActivity extends MvpActivity implements DetailInterface.DetailView, View.OnClickListener,
        RoomDetailListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Read once on first use; a missing "room_id" extra gives room id 0.
     */
    public final Lazy roomIdLazy = LazyKt.lazy(new Function0<Integer>() {
        @Override
        public Integer invoke() {
            return getIntent().getIntExtra("room_id", 0);
        }
    });

    /**
     * Built on the first getValue: the adapter reports clicks to this activity, and its recycler
     * gets a horizontal LinearLayoutManager and a spacing decoration built from 0 and 5 dp in
     * pixels. Lazy runs this only once, so the decoration is never added twice.
     */
    public final Lazy userAdapterLazy = LazyKt.lazy(new Function0<RoomUserAdapter>() {
        @Override
        public RoomUserAdapter invoke() {
            RoomUserAdapter adapter = new RoomUserAdapter(DetailActivity.this);
            adapter.listener = DetailActivity.this;
            RecyclerView recyclerView = (RecyclerView) DetailActivity.this.viewDelegate.findViewById(R.id.personal_room_detail_cl8_rv1);
            recyclerView.setAdapter(adapter);
            int maxSpace = Utils.dpToPx(DetailActivity.this, 5.0f);
            recyclerView.addItemDecoration(new SpaceItemDecoration(0, maxSpace));

            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            return adapter;
        }
    });
    /**
     * Wired once in the same way for the level list. Divider orientation 0 is
     * DividerItemDecoration.HORIZONTAL, and the divider drawable is loaded without a theme.
     */
    public final Lazy detailAdapterLazy = LazyKt.lazy(new Function0<RoomDetailAdapter>() {
        @Override
        public RoomDetailAdapter invoke() {
            RoomDetailAdapter adapter = new RoomDetailAdapter(DetailActivity.this);
            adapter.listener = DetailActivity.this;
            RecyclerView recyclerView = (RecyclerView) DetailActivity.this.viewDelegate.findViewById(R.id.personal_room_detail_rv1);
            recyclerView.setAdapter(adapter);
            DividerItemDecoration decoration = new DividerItemDecoration(DetailActivity.this, 0);
            decoration.setDrawable(recyclerView.getResources().getDrawable(R.drawable.kr_room_detail_item_divider, null));
            recyclerView.addItemDecoration(decoration);
            return adapter;
        }
    });

    /**
     * Stays null until the first load arrives. The click paths and openRoomWebPage check for null,
     * and before the first load the setup page receives a null "room_setting" extra.
     */
    public RoomSetting roomSetting;

    @Override
    public int getBaseLayoutId() {
        return R.layout.layout_mvp_base_2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kr_activity_personal_room_detail);

        MTopBar mTopBar = getTopBar();
        mTopBar.setCenterTitle(R.string.app_k_room_27);
        mTopBar.setLeftIconVisible(true);
        // The left icon closes the page. The right icon opens SetupRoomActivity with the room id
        // and current setting under request code 2009, which onActivityResult turns into a reload
        // on RESULT_OK.
        mTopBar.setListener(new MTopBar.TopBarClickAdapter() {
            @Override
            public void onLeftClick(View left) {
                Intrinsics.checkNotNullParameter(left, "left");
                finish();
            }

            @Override
            public void onRightClick(View right) {
                Intrinsics.checkNotNullParameter(right, "left");
                ComponentActivity activity = DetailActivity.this;
                activity.startActivityForResult(new Intent(DetailActivity.this, SetupRoomActivity.class)
                                .putExtra("room_id", getRoomId())
                                .putExtra("room_setting", roomSetting),
                        2009);
            }
        });

        // The toolbar becomes the support action bar and NotchHelper adjusts it for the status bar
        // height. setTitle(null) keeps the activity title off the toolbar, leaving the top bar's
        // centred title.
        View tool_bar = findChildView(R.id.toolbar);
        Toolbar toolbar = (Toolbar) tool_bar;
        getDelegate().setSupportActionBar(toolbar);
        NotchHelper.INSTANCE.applyStatusBarHeight(toolbar, false);
        setTitle(null);

        AppBarLayout appBarLayout = (AppBarLayout) findChildView(R.id.appbar);
        // A mutable int box, starting at 0, that the offset listener receives along with this
        // activity.
        final IntRef maxScrollSize = new IntRef();
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(maxScrollSize, this));


        // The initial load runs last, after the top bar, toolbar and app bar listener are set up.
        int romeId = getRoomId();
        ((DetailInterface.DetailViewModelContract) getPresenter4()).loadRoomInfo(romeId);
    }

    @Override
    public void showTitle(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // After the base class handles the tag, both appbar and personal_room_detail_nsv1 are
        // passed to setProgressVisible with true.
        super.showTitle(tag);
        setProgressVisible(R.id.appbar, true);
        setProgressVisible(R.id.personal_room_detail_nsv1, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SetupRoomActivity and ManagerActivity both use 2009 and must return RESULT_OK.
        // AdminActivity's 2007 needs resultCode 2007 itself, so an admin page that returns
        // RESULT_OK (-1) causes no reload.
        if (RESULT_OK == resultCode && 2009 == requestCode) {
            ((DetailInterface.DetailViewModelContract) getPresenter4()).loadRoomInfo(getRoomId());
        } else if (2007 == requestCode && 2007 == resultCode) {
            ((DetailInterface.DetailViewModelContract) getPresenter4()).loadRoomInfo(getRoomId());
        }
    }

    @Override
    public void onPresenterReady(MvpInterface.MvpAttacher viewModel) {
        DetailInterface.DetailViewModelContract detailViewModel = (DetailInterface.DetailViewModelContract) viewModel;
        NotifyMediator profileCache = HeroCommonManager.profileCache;
        // When profileCache is null, nothing is observed here, and DetailViewModel.loadRoomInfo
        // also drops its result because it writes only into an existing cache.
        if (profileCache != null) {
            profileCache.observe(DetailActivity.this, new ObserverHandler(this, 2));
        }
    }

    @Override
    public void onClick(View v) {
        // True only for a non-null view whose id is one of the four ban entries; the Integer
        // boxing acts only as a null test on v.
        boolean handled = (v != null ? Integer.valueOf(v.getId()) : null) != null && v.getId() == R.id.personal_room_detail_cl5 ||
                (v != null ? Integer.valueOf(v.getId()) : null) != null && v.getId() == R.id.personal_room_detail_cl6 ||
                (v != null ? Integer.valueOf(v.getId()) : null) != null && v.getId() == R.id.personal_room_detail_cl10 ||
                (v != null ? Integer.valueOf(v.getId()) : null) != null && v.getId() == R.id.personal_room_detail_cl11;
        if (handled) {
            Intent it = new Intent(DetailActivity.this, AdminActivity.class)
                    .putExtra("room_id", getRoomId());

            BanType banType;
            // Maps each entry to the BanType sent as "ban_type"; the default branch cannot be
            // reached after the check above.
            switch (v.getId()) {
                case R.id.personal_room_detail_cl5:
                    banType = BanType.BLOCKADE;
                    break;
                case R.id.personal_room_detail_cl6:
                    banType = BanType.KICK_OUT;
                    break;
                case R.id.personal_room_detail_cl10:
                    banType = BanType.BAN_TO_POST;
                    break;
                case R.id.personal_room_detail_cl11:
                    banType = BanType.BAN_TO_MIC;
                    break;
                default:
                    return;
            }
            it.putExtra("ban_type", banType);

            DetailActivity.this.startActivityForResult(it, 2007);
            return;
        }

        if ((v != null ? Integer.valueOf(v.getId()) : null) != null && v.getId() == R.id.personal_room_detail_cl7) {
            openRoomWebPage();
            return;
        }
        if ((v != null ? Integer.valueOf(v.getId()) : null) != null && v.getId() == R.id.personal_room_detail_cl8_tv2) {
            // The role decides the action. Visitor loads the room status, whose message
            // DetailErrorCallback posts at info level. Manager opens management when
            // isLevelAboveOne is true and the level web page otherwise. A null or any other role
            // is only logged.
            RoomUserType roomRole = (roomSetting != null ? roomSetting.getRoomRole() : null);
            if (Intrinsics.areEqual(roomRole, RoomUserType.Visitor.INSTANCE)) {
                ((DetailInterface.DetailViewModelContract) getPresenter4()).loadRoomStatus(getRoomId());
            } else if (Intrinsics.areEqual(roomRole, RoomUserType.Manager.INSTANCE)) {
                if (roomSetting != null && true == roomSetting.isLevelAboveOne()) {
                    //open management page.
                    Intent it = new Intent(DetailActivity.this, ManagerActivity.class)
                            .putExtra("roomId", getRoomId())
                            .putExtra("roomCover", roomSetting != null ? roomSetting.getRoomImg() : null)
                            .putExtra("newApplyAdministrator", LiveRoomFacade.INSTANCE.isOwnerOfRoom());
                    // The management page receives the room id, the cover and whether the current
                    // user owns the room according to LiveRoomFacade, and its result comes back
                    // through the 2009 reload path.
                    startActivityForResult(it, 2009);
                } else {
                    openRoomWebPage();
                }
            } else {
                String className = this.className;
                String invalidRoomLog = "invalid room user type: " + (roomSetting != null ? roomSetting.getRoomRole() : null);

                Logger2.logDebug(className, invalidRoomLog);
            }
        }
    }

    /**
     * Only checks that both arguments are non-null; no action is taken for these item clicks.
     */
    @Override
    public void onItemClick(View itemView, Object t, int tag) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(t, "t");
    }

    /**
     * 用户详情
     */
    @Override
    public void onUserItemClicked(RoomManager user) {
        UserInfoDialog.Companion companion = UserInfoDialog.Companion;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        UserInfoDialog.Companion.showDefault(companion, supportFragmentManager, user.getRoomUserId(), null, null, 12);
    }

    @Override
    public void onDetailItemClicked(RoomLevelModel detail) {
        // A null or empty action URL does nothing; otherwise the URL opens in the in-app web view
        // under "key_url".
        String url = detail.getActionUrlStr();
        if (url != null && url.length() > 0) {
            startActivity(new Intent(DetailActivity.this, WebViewOfBrowseActivity.class)
                    .putExtra("key_url", url));
        }
    }

    /**
     * The loaded room setting, as ObserverHandler (kind 2) hands it from the shared profile cache:
     * kept for the entries' clicks, its managers and level rows listed, the entries made
     * clickable.
     */
    public final void showRoomSetting(RoomSetting setting) {
        roomSetting = setting;
        // The first call here triggers the lazy recycler wiring above.
        RoomUserAdapter users = getUserAdapter();
        users.setItems(setting.getManageUsers());
        users.notifyDataSetChanged();
        RoomDetailAdapter levels = (RoomDetailAdapter) detailAdapterLazy.getValue();
        levels.setItems(setting.getLevelModelArray());
        levels.notifyDataSetChanged();
        // Entry listeners are attached only here, so they exist only after a setting has loaded,
        // and each later load attaches them again.
        this.viewDelegate.setOnClickListeners(this, R.id.personal_room_detail_cl5, R.id.personal_room_detail_cl6,
                R.id.personal_room_detail_cl10, R.id.personal_room_detail_cl11, R.id.personal_room_detail_cl7,
                R.id.personal_room_detail_cl8_tv2);
    }

    public final RoomUserAdapter getUserAdapter() {
        return (RoomUserAdapter) userAdapterLazy.getValue();
    }

    public final int getRoomId() {
        return ((Number) roomIdLazy.getValue()).intValue();
    }

    public final void openRoomWebPage() {
        // Does nothing until a setting has loaded, or when its level page URL is null or empty.
        if (roomSetting != null) {
            String roomLevelPageUrl = roomSetting.getRoomLevelPageUrl();
            if (null != roomLevelPageUrl && roomLevelPageUrl.length() > 0) {
                startActivity(new Intent(this, WebViewOfBrowseActivity.class)
                        .putExtra("key_url", roomLevelPageUrl));
            }
        }
    }
}
