/*
 * RxJava consumer that, when a server response arrives, bans a user from a room using the ban
 * type, room id, user id and user name captured at construction. Only a successful response, or
 * one whose code is the string "1", triggers the ban, and only while RoomViewModel.current is set.
 * The ban request is subscribed quietly, so its outcome is not reported here.
 */
package com.daldatia.base;

import app.chorus.BaseResponse2;
import com.daldatia.page.live.room.RoomInterface;
import com.daldatia.page.live.room.RoomViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.live.room.BanType;
import io.reactivex.functions.Consumer;

public final class MessageType implements Consumer {
  public final BanType banType;
  public final int roomId;
  public final String userId;
  public final String userName;

  public MessageType(BanType banType, int roomId, String userId, String userName) {
    this.banType = banType;
    this.roomId = roomId;
    this.userId = userId;
    this.userName = userName;
  }

  @Override
  public final void accept(Object obj) {
    BanType banType = this.banType;
    int roomId = this.roomId;
    String userId = this.userId;
    String userName = this.userName;
    BaseResponse2 response = (BaseResponse2) obj;
    Intrinsics.checkNotNullParameter(banType, "$banType");
    Intrinsics.checkNotNullParameter(userId, "$userId");
    Intrinsics.checkNotNullParameter(userName, "$userName");
    if (response.isSuccess() || Intrinsics.areEqual("1", response.mCode)) {
      MvpPresenterImpl presenter = RoomViewModel.current;
      if (presenter != null) {
        presenter.subscribeCompletableQuietly(((RoomInterface.RoomApi) presenter.getModel()).banUser(banType, roomId, userId, userName));
      }
    }
  }
}
