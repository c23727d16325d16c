package app.roomdetail2;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.room.detail.DetailInterface;

import app.chorus.MessageResponse;
import app.live.room.RoomSetting;

import qo.j_2;

public final class DetailPresenter
    extends BasePresenter2
    implements DetailInterface.DetailApi {

  @Override public j_2<? extends MessageResponse> fetchRoomStatus(int roomIdInt){
    // The trailing 1 is passed unchanged to the repository.
    return getRepository().getRoomStatus(roomIdInt,
        getLoginId(), 1);
  }

  @Override public j_2<RoomSetting> fetchRoomInfo(int roomIdInt){
    // Argument order here is login id first, unlike the status call.
    j_2<RoomSetting> settings = getRepository().getRoomSetting(getLoginId(), roomIdInt);
    return settings;
  }
}
