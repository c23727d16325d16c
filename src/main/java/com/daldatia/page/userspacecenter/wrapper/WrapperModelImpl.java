/*
 * Turns the model's requests into repository calls, converting int ids to strings and passing the
 * device id with each one.
 */
package com.daldatia.page.userspacecenter.wrapper;

import app.chorus.AttentionStatus;
import app.chorus.BaseResponse2;
import app.chorus.UserProfile;

import io.reactivex.Observable;

public class WrapperModelImpl extends WrapperInterface.WrapperModel {
  /**
   * Following goes through the repository's getAttentionStatus call and emits an AttentionStatus.
   */
  @Override public Observable<AttentionStatus> followUser(int userId) {
    return getRepository().getAttentionStatus(getDeviceId(), String.valueOf(userId));
  }

  @Override public Observable<BaseResponse2> unfollowUser(int userId) {
    return getRepository().unfollowUser(getDeviceId(), String.valueOf(userId));
  }

  @Override public Observable<UserProfile> getUserInfo(String userId) {
    return getRepository().getUserProfile(getDeviceId(), userId);
  }
}
