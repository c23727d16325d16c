/*
 * Network calls for the room detail screen, each passing the logged-in user's id to the repository
 * and returning its Observable unchanged.
 */
package app.roomdetail2;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.room.detail.DetailInterface;

import app.chorus.MessageResponse;
import app.live.room.RoomSetting;

import io.reactivex.Observable;

public final class DetailPresenter
    extends BasePresenter2
    implements DetailInterface.DetailApi {

  @Override public Observable<? extends MessageResponse> fetchRoomStatus(int roomIdInt){
    return getRepository().getRoomStatus(roomIdInt,
        getLoginId(), 1);
  }

  /**
   * Argument order differs from fetchRoomStatus here: the login id comes first and the room id
   * second.
   */
  @Override public Observable<RoomSetting> fetchRoomInfo(int roomIdInt){
    Observable<RoomSetting> settings = getRepository().getRoomSetting(getLoginId(), roomIdInt);
    return settings;
  }
}
