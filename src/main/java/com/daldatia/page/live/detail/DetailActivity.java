/*
 * Shows a room's profile. It reads room_id from the intent and asks the presenter to load the
 * details. When showDetail is called back, it fills the icon, name, id, notes and a horizontal
 * member list. Managers and above also get entries that open AdminActivity with the room id and a
 * BanType, and two of those entries depend on a feature flag. Tapping a member opens the user-info
 * dialog for that member's id.
 */
package com.daldatia.page.live.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.page.live.detail.admintor.AdminActivity;
import com.lorvevo.app.kge.R;

import decoration.SpaceItemDecoration;

import java.util.List;

import app.live.room3.LiveRoomFacade;
import app.live.room.BanType;
import app.live.room.RoomModel;
import app.live.room.RoomUserType;
import app.live.userinfo.UserInfoDialog;
import app.audio3.ImageLoader;
import app.audio3.Utils;

/**
 * <p>
 * 房间资料
 */
public class DetailActivity extends DetailInterface.DetailView
        implements View.OnClickListener, BaseAdapter2.ItemHolder {

    /**
     * Set once in onCreate from the current user's room role; onClick checks it again before
     * opening AdminActivity.
     */
    public boolean isAdmin = false;
    /**
     * Stays 0 when the intent or its room_id extra is missing, and that 0 is still sent to the
     * presenter as "0".
     */
    public int roomId;
    public ImageView roomIconView;
    public TextView roomNameView;
    public TextView roomIdView;
    public TextView roomNotesView;
    public RecyclerView userList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kr_activity_room_detail);

        Intent intent = getIntent();
        if (intent != null) {
            roomId = intent.getIntExtra("room_id", 0);
        }

        // Role and admin status come from the shared RoomModel state, not from the roomId extra.
        RoomModel.RoomStateAccess companion = RoomModel.companion;
        RoomUserType roomUserType = companion.getCurrentUserType();
        LiveRoomFacade facade = companion.roomProvider;
        isAdmin = companion.isManagerOrAbove(roomUserType);

        roomIconView = viewDelegate.getImageView(R.id.detail_iv2);
        roomNameView = viewDelegate.getTextView(R.id.detail_tv2);
        roomIdView = viewDelegate.getTextView(R.id.detail_tv10);
        roomNotesView = viewDelegate.getTextView(R.id.detail_tv5);

        userList = (RecyclerView) viewDelegate.findViewById(R.id.detail_rv);

        int[] clickableIds = {R.id.detail_iv1};
        viewDelegate.setOnClickListeners(this, clickableIds);

        // The BLOCKADE and KICK_OUT entries (cl4, cl5) are enabled for managers and above. The
        // post and mic ban entries (cl6, cl7) also need LiveRoomFacade's feature flag, and without
        // it they get no listener.
        if (isAdmin) {
            setProgressVisible(R.id.detail_cl4, true);
            setProgressVisible(R.id.detail_cl5, true);
            viewDelegate.setOnClickListeners(this, R.id.detail_cl4,
                    R.id.detail_cl5);
            if (LiveRoomFacade.INSTANCE.isFeatureEnabled()) {
                setProgressVisible(R.id.detail_cl6, true);
                setProgressVisible(R.id.detail_cl7, true);
                viewDelegate.setOnClickListeners(this, R.id.detail_cl6, R.id.detail_cl7);
            }
        }

        // The room id is sent as a string, e.g. 1024 becomes "1024"; the result arrives later in
        // showDetail.
        getPresenter4().loadRoomDetail(String.valueOf(roomId));
    }

    @Override
    public void showDetail(RoomDetail detail) {
        if (detail == null) {
            return;
        }

        roomNameView.setText(detail.getRoomName());
        roomIdView.setText(String.valueOf(detail.getRoomId()));
        roomNotesView.setText(detail.getRoomNotes());
        // The default user icon serves as both placeholder and error image, so an empty or failing
        // icon URL still shows a picture.
        ImageLoader.Builder builder = getImageHelper();
        builder.urlPath = detail.getRoomIcon();
        builder.placeholderId = R.drawable.user_default_icon;
        builder.errorId = R.drawable.user_default_icon;
        builder.into(roomIconView);

        List<RoomDetail.UserInfo> infos = detail.getUserInfos();
        // The activity is both host view and item listener, so member taps come back to
        // onItemClick.
        UserListAdapter adapter = new UserListAdapter(this, infos);
        adapter.hostView = this;
        adapter.listener = this;

        // Members scroll horizontally with a 10dp gap converted to pixels for the screen density.
        userList.setLayoutManager(new LinearLayoutManager(userList.getContext(), RecyclerView.HORIZONTAL, false));
        userList.addItemDecoration(new SpaceItemDecoration(0, Utils.dpToPx(this, 10.0F)));
        userList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.detail_iv1) {
            super.onBackPressed();
        } else {
            BanType type = null;
            if (v.getId() == R.id.detail_cl4) {
                type = BanType.BLOCKADE;
            } else if (v.getId() == R.id.detail_cl5) {
                type = BanType.KICK_OUT;
            } else if (v.getId() == R.id.detail_cl6) {
                type = BanType.BAN_TO_POST;
            } else if (v.getId() == R.id.detail_cl7) {
                type = BanType.BAN_TO_MIC;
            }
            // Any other clicked id leaves type null and does nothing; the isAdmin check repeats
            // the gate used when the listeners were attached.
            if (type != null && isAdmin) {
                Intent intent = new Intent(this, AdminActivity.class);
                intent.putExtra("room_id", roomId);
                intent.putExtra("ban_type", type);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // Items are the UserInfo objects given to the adapter, and the numeric userId is passed on
        // as a string.
        RoomDetail.UserInfo info = (RoomDetail.UserInfo) item;
        UserInfoDialog.Companion.show(getSupportFragmentManager(),
                String.valueOf(info.userId), true, null);
    }
}
