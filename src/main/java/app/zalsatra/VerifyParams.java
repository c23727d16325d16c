/*
 * Contract for song-choice verification requests. Six getters supply the shared values, and
 * toRequestParams produces the final request. ParamsHelper.buildParams turns the shared values
 * into request keys, and getManagerFlag derives the manage flag from the current live instance.
 */
package app.zalsatra;

import app.live.room3.IsRoomUserPredicate;
import app.live.room3.LiveRoomFacade;
import app.live.room3.OkeLiveImpl;

import com.daldatia.network.RequestParams;

import java.util.Objects;

public interface VerifyParams {
    int getChooseType();

    int getManageFlag();

    int getRoleFlag();

    int getRoomId();

    int getSeatIndex();

    String getUserId();

    RequestParams toRequestParams();

    public final class ParamsHelper {
        public static RequestParams buildParams(VerifyParams verifyParams) {
            RequestParams requestParams = new RequestParams();
            // Keys written: userId, roomId, num for the seat index, a for choose type, b for
            // manage flag and c for role flag. The int getters are autoboxed, so only a null
            // userId is replaced by an empty string.
            String userId = verifyParams.getUserId();
            if (userId == null) {
                userId = "";
            }
            requestParams.put("userId", userId);
            Object roomId = verifyParams.getRoomId();
            if (roomId == null) {
                roomId = "";
            }
            requestParams.put("roomId", roomId);
            Object seatIndex = verifyParams.getSeatIndex();
            if (seatIndex == null) {
                seatIndex = "";
            }
            requestParams.put("num", seatIndex);
            Object chooseType = verifyParams.getChooseType();
            if (chooseType == null) {
                chooseType = "";
            }
            requestParams.put("a", chooseType);
            Object manageFlag = verifyParams.getManageFlag();
            if (manageFlag == null) {
                manageFlag = "";
            }
            requestParams.put("b", manageFlag);

            Integer roleFlag = verifyParams.getRoleFlag();
            requestParams.put("c", roleFlag == null ? "" : roleFlag);
            return requestParams;
        }

        public static int getManagerFlag() {
            // Throws NullPointerException if the room companion is null.
            Objects.requireNonNull(LiveRoomFacade.INSTANCE.roomCompanion);
            OkeLiveImpl okeLiveImpl = OkeLiveImpl.sInstance;
            // Returns 1 only when a live instance exists and IsRoomUserPredicate, run through the
            // user map's readLocked, yields true; in every other case it returns 0.
            return (okeLiveImpl != null && ((Boolean) okeLiveImpl.getUserMap().readLocked(new IsRoomUserPredicate(okeLiveImpl))).booleanValue()) ? 1 : 0;
        }
    }
}
