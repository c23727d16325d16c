package room.manager;

import com.daldatia.base.BaseAdapter2;

import app.live.room.RoomManager;

/**
 * RoomUserAdapter's row actions: the avatar, and agree/refuse (an application) or kick (a
 * manager).
 */
public interface RoomUserListener extends BaseAdapter2.ItemHolder<RoomManager> {
    void onAvatarClick(RoomManager user);

    void onAgree(RoomManager user, int position);

    void onRefuse(RoomManager user, int position);

    void onKick(RoomManager user, int position);
}
