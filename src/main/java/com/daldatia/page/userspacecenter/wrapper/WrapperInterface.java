/*
 * Declares the model, view and presenter roles of the user space page, and @MvpBinding names
 * WrapperModelImpl and WrapperPresenterImpl as the implementations. The presenter is typed over
 * both the model and the view. The activity calls presenter methods such as loadUserInfo, the
 * presenter gets Observables from the model, and it answers through view callbacks such as
 * showUserInfo.
 */
package com.daldatia.page.userspacecenter.wrapper;

import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

import app.chorus.AttentionStatus;
import app.chorus.BaseResponse2;
import app.chorus.UserProfile;

import io.reactivex.Observable;

import app.chatmodel.ChatRelation;

@MvpBinding(model = WrapperModelImpl.class, presenter = WrapperPresenterImpl.class)
interface WrapperInterface extends MvpInterface {

  abstract class WrapperModel extends BasePresenter2 {

    /**
     * Takes int ids, which the implementation converts to strings for the repository.
     */
    public abstract Observable<AttentionStatus> followUser(int userId);

    public abstract Observable<BaseResponse2> unfollowUser(int userId);

    public abstract Observable<UserProfile> getUserInfo(String userId);
  }

  /**
   * Implemented by WrapperActivity. The presenter calls these callbacks once a request succeeds.
   */
  abstract class WrapperView extends MvpActivity<WrapperPresenter> {

    public abstract void onRemoveBlacklistSuccess();

    public abstract void showUserInfo(UserProfile userInfo);

    public abstract void openChat(ChatRelation relation);

    public abstract void onFollowSuccess();

    public abstract void onAddBlacklistSuccess();

    public abstract void onCancelFollowSuccess();
  }

  abstract class WrapperPresenter extends MvpPresenterImpl<WrapperModel, WrapperView> {

    public abstract void removeBlacklist(int userId);

    public abstract void loadUserInfo(String userId);

    public abstract void loadRelationInfo(int userId);

    public abstract void addFollow(int userId);

    public abstract void addBlacklist(int userId);

    public abstract void cancelFollow(int userId);
  }
}
