package com.daldatia.page.userspacecenter.wrapper;

import app.chorus.AttentionStatus;
import app.chorus.BaseResponse2;
import app.chorus.UserProfile;

import qo.j_2;

/**
 * Every request also sends the device id; follow ids are turned into strings here.
 */
public class WrapperModelImpl extends WrapperInterface.WrapperModel {
  @Override public j_2<AttentionStatus> followUser(int userId) {
    return getRepository().followUser(getDeviceId(), String.valueOf(userId));
  }

  @Override public j_2<BaseResponse2> unfollowUser(int userId) {
    return getRepository().unfollowUser(getDeviceId(), String.valueOf(userId));
  }

  @Override public j_2<UserProfile> getUserInfo(String userId) {
    return getRepository().getUserInfo(getDeviceId(), userId);
  }
}
