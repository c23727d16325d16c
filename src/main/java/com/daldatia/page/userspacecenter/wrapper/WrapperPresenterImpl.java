/*
 * Runs the page's requests and forwards results to the view. Follow, unfollow and profile loads
 * use the model's Observables with ResponseObserver. Blacklist changes and relation loads wrap a
 * direct call in Single.just(userId).map with SimpleObserver. onAttach2 must run before
 * loadRelationInfo, because only onAttach2 creates relationRepo.
 */
package com.daldatia.page.userspacecenter.wrapper;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.account.AccountBindingManager;
import app.ads.PageApiClient;
import app.album.SongService;
import app.chat2.PushServiceClient;
import app.chorus.AttentionStatus;
import app.chorus.BaseResponse2;
import app.chorus.UserProfile;

import io.reactivex.Single;

import app.chatmodel.ChatRelation;

import io.reactivex.functions.Function;

class WrapperPresenterImpl extends WrapperInterface.WrapperPresenter {
  public PageApiClient userRepo;
  public PushServiceClient relationRepo;

  public WrapperPresenterImpl() {}

  @Override public void onAttach2() {
    userRepo = new PageApiClient(1);
    relationRepo = new PushServiceClient();
  }

  /**
   * 添加黑名单
   *
   * @param userId 要添加进家黑名单的id
   */
  @Override public void addBlacklist(int userId) {
    // The mapper must yield a Boolean; false shows the failure toast instead of calling the
    // success callback.
    subscribe(Single.just(userId).map(new AddBlacklistMapper(this)), new SimpleObserver<Boolean>() {

      @Override public void onValue(Boolean success) {
        if (success) {
          view().onAddBlacklistSuccess();
        } else {
          view().viewDelegate.showToast(HeroApplication.getInstance().getString(R.string.add_blacklist_fail));
        }
      }
    });
  }

  /**
   * 移除黑名单
   *
   * @param userId 要移出黑名单的id
   */
  @Override public void removeBlacklist(int userId) {
    // Unlike addBlacklist, this call passes the target id first and the login id second.
    subscribe(Single.just(userId).map(new Function() {

          @Override public Object apply(Object o) throws Exception {
            Integer id = (Integer) o;
            return SongService.getInstance().removeBlacklist(String.valueOf(id),
                AccountBindingManager.getInstance().getLoginId());
          }
        }),
        new SimpleObserver<Boolean>() {

          @Override public void onValue(Boolean success) {
            if (success) {
              view().onRemoveBlacklistSuccess();
            } else {
              view().viewDelegate.showToast(HeroApplication.getInstance().getString(R.string.remove_blacklist_fail));
            }
          }
        });
  }

  /**
   * 关注用户
   *
   * @param userId 要关注的用户id
   */
  @Override public void addFollow(int userId) {
    // The returned status is not inspected; any value that reaches onValue counts as success.
    subscribe(getModel().followUser(userId), new ResponseObserver<AttentionStatus>() {

      @Override public void onValue(AttentionStatus status) {
        view().onFollowSuccess();
      }
    });
  }

  /**
   * 取消关注
   *
   * @param userId 要取消关注的用户id
   */
  @Override public void cancelFollow(int userId) {
    subscribe(getModel().unfollowUser(userId), new ResponseObserver<BaseResponse2>() {

      @Override public void onValue(BaseResponse2 response) {
        view().onCancelFollowSuccess();
      }
    });
  }

  @Override public void loadUserInfo(String userId) {
    subscribe(getModel().getUserInfo(userId), new ResponseObserver<UserProfile>() {

      @Override public void onValue(UserProfile userInfo) {
        view().showUserInfo(userInfo);
      }
    });
  }

  /**
   * Fetches the relation for the login id and target id, and openChat then fills in the profile
   * fields before opening the message page.
   */
  @Override public void loadRelationInfo(int userId) {
    subscribe(Single.just(userId).map(new Function() {

          @Override public Object apply(Object o) {
            Integer id = (Integer) o;
            return relationRepo.fetchUserSettings(AccountBindingManager.getInstance().getLoginId(),
                String.valueOf(id));
          }
        }),
        new SimpleObserver<ChatRelation>() {

          @Override public void onValue(ChatRelation relation) {
            view().openChat(relation);
          }
        });
  }
}
