/*
 * Describes a room participant, adding profile, role and presence accessors to RoomUserInfo2 and
 * ColorProvider. The nested RoomUserHelper holds static helpers that take the user as an explicit
 * $this. Each helper derives its value from getRoomUserId alone.
 */
package app.live.room;

import app.audio3.AppConfig;
import app.live.room3.LiveRoomFacade;
import app.widget.ColorProvider;

public interface RoomUser2 extends RoomUserInfo2, ColorProvider {

    public static final class RoomUserHelper {
        /**
         * Returns whatever AppConfig.isCurrentUser reports for this user's id.
         */
        public static boolean isFollowing(RoomUser2 $this) {
            return AppConfig.isCurrentUser($this.getRoomUserId());
        }

        public static RoomUserType findUserRole(RoomUser2 $this) {
            // The role is looked up by id through LiveRoomFacade.INSTANCE rather than read from
            // getRole.
            return LiveRoomFacade.INSTANCE.getUserRoomType($this.getRoomUserId());
        }

        public static String getCharmKey(RoomUser2 $this) {
            // The id gets a fixed prefix: id "1001" gives "charm_1001", and a null id gives
            // "charm_null".
            return new StringBuilder().append("charm_").append($this.getRoomUserId()).toString();
        }
    }

    String getAvatarUrl();

    String getCharmValue();

    Integer getUseVehicleId();

    RoomUserType getRole();

    String getTag();

    String getTitle();

    String getNickname();

    boolean isVip();

    boolean isOffline();

    boolean isMuted();

    boolean isOnline();

    void setOffline(boolean offline);

    boolean updateRole(RoomUserType roomUserType, boolean flag);
}
