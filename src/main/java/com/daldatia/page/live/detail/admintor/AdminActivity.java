/*
 * Shows a paged list of room users under one restriction (post ban, mic ban, kick-out or block),
 * picked by the room id and BanType extras of the launching intent. onLoadPage asks the presenter
 * for pages. They come back through AdminActivityObserver, which stores the response as model and
 * fills the list, and createHeaderView turns that model into header text. Tapping a row's remove
 * control sends a ban action for that row's position, and its result comes back on a separate
 * LiveData. Tapping the row itself opens the user's info dialog.
 */
package com.daldatia.page.live.detail.admintor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import kotlin._Assertions;
import app.live.room.BanType;
import app.home.recommend.PageObserver;
import app.live.userinfo.UserInfoDialog;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.custom.PromptsView;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

public class AdminActivity extends AdminInterface.AdminViewBase implements AdminListAdapter.AdminItemListener {

    public static final int UNSET = 0;

    /**
     * Read from the launching intent, and 0 when the room_id extra is missing.
     */
    public int roomId;
    public BanType banType;

    @Override
    public AdminListAdapter createAdapter() {
        // The adapter copies banType when it is created, so a later change to this field does not
        // reach it.
        AdminListAdapter adapter = new AdminListAdapter(this);
        adapter.listener = this;
        adapter.banType = this.banType;
        return adapter;
    }

    @Override
    public void onPresenterReady(AdminInterface.ViewModel attacher) {
        AdminInterface.ViewModel presenter = (AdminInterface.ViewModel) attacher;
        presenter.getLiveData().observe(this, new AdminActivityObserver(this));
        // Ban action results, which are the index of the affected row, go to a PageObserver.
        presenter.getResultLiveData().observe(this, new PageObserver(this, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        if (intent != null) {
            // Both extras are read before super.onCreate, so any setup the base class does there
            // can already see them.
            this.roomId = intent.getIntExtra("room_id", 0);
            this.banType = (BanType) intent.getSerializableExtra("ban_type");
        }
        super.onCreate(savedInstanceState);
        int titleId;
        // One list title per ban type, with the app name for any other value.
        switch (banType) {
            case BAN_TO_POST:
                titleId = R.string.live_room_ban_say_list;
                break;
            case BAN_TO_MIC:
                titleId = R.string.live_room_ban_mic_list;
                break;
            case KICK_OUT:
                titleId = R.string.live_room_pose_list;
                break;
            case BLOCKADE:
                titleId = R.string.live_room_block_list;
                break;
            default:
                titleId = R.string.app_name;
                break;
        }
        MTopBar bar = getTopBar();
        bar.setLeftIconVisible(true);
        bar.setCenterTitle(titleId);
        bar.setListener(new MTopBar.RightClickAdapter() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        // Starts the first page load.
        listController.refresh();
    }

    @Override
    public void onLoadPage(int page) {
        boolean enabled = _Assertions.ENABLED;
        // 25 entries per page
        getPresenter4().loadData(this.banType, this.roomId, page, 25);
    }

    @Override
    public View createEmptyView(PromptsView view) {
        PromptsView.Builder builder = view.newBuilder();
        // While the list is empty, a progress indicator is shown instead of a text prompt.
        builder.showProgress = true;
        return builder.apply();
    }

    @Override
    public View createHeaderView(PromptsView view) {
        String text = null;
        // Kick-out and block lists show the response message, and post and mic bans show its
        // title. When there is no model yet or the field is null, the base header is used.
        switch (this.banType) {
            case BLOCKADE:
            case KICK_OUT:
                AdminListInfo model = this.model;
                if (model != null) {
                    text = model.getMessage();
                }
                break;
            case BAN_TO_POST:
            case BAN_TO_MIC:
                model = this.model;
                if (model != null) {
                    text = model.getTitle();
                }
                break;
        }

        if (text != null) {
            return view.showText(text);
        } else {
            return super.createHeaderView(view);
        }
    }

    @Override
    public void onRemoveItem(AdminListInfo.AdminUserInfo item, int position) {
        // The row position is passed along so the result can point back to this row.
        getPresenter4().submitBanAction(banType, roomId, item.getUserId(), item.getUserNickname(), position);
    }

    @Override
    public void onItemClick(View v, AdminListInfo.AdminUserInfo obj, int position) {
        String userId = ((AdminListInfo.AdminUserInfo) obj).getUserId();
        UserInfoDialog.Companion.show(getSupportFragmentManager(), userId, true, null);
    }
}
