/*
 * Backs the player page with LiveData. Nine Lazy fields each hold a MutableLiveData that is
 * created on first access; the request callbacks that post into it and the getters that expose it
 * then share that same instance. Each request method gets an observable from the model (for share
 * detail, from the repository) and passes it to subscribe with an observer. On success the
 * observer posts into the matching LiveData, and user actions also post a message with code 1. On
 * failure it calls dispatchFailure, sometimes with a message carrying the error code. Play info is
 * looked up in CacheRegistry first and is fetched only on a miss.
 */
package com.daldatia.page.online;

import com.daldatia.base.BaseMvpPresenter;
import app.chorus.OfficialPostInfo;
import app.account.AccountBindingManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.audio3.HeroCommonManager;
import app.chorus.AttentionStatus;
import app.chorus.BaseResponse2;
import app.helpers.CommonUtils;
import app.song.Song;
import app.util2.CacheRegistry;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.base.MvvmViewModel;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import player.UserInfo;

public final class PlayerViewModel extends MvvmViewModel<PlayerInterface.Model> implements PlayerInterface.PlayerPresenter {
   /**
    * Each Lazy returns one MutableLiveData, built by its factory on the first getValue. The
    * callbacks and the getters therefore share that instance, and no LiveData exists until
    * something first touches it.
    */
   public final Lazy playInfo = LazyKt.lazy(PlayerViewModel$PlayInfoFactory.INSTANCE);
   public final Lazy thumbState = LazyKt.lazy(PlayerViewModel$ThumbStateFactory.INSTANCE);
   public final Lazy commentCount = LazyKt.lazy(PlayerViewModel$CommentCountFactory.INSTANCE);
   public final Lazy attentionState = LazyKt.lazy(PlayerViewModel$AttentionStateFactory.INSTANCE);
   public final Lazy playerState = LazyKt.lazy(PlayerViewModel$PlayerStateFactory.INSTANCE);
   public final Lazy voteState = LazyKt.lazy(PlayerViewModel$VoteStateFactory.INSTANCE);
   public final Lazy playerInfoList = LazyKt.lazy(PlayerViewModel$PlayerInfoListFactory.INSTANCE);
   public final Lazy collectionState = LazyKt.lazy(PlayerViewModel$CollectionStateFactory.INSTANCE);
   public final Lazy userIdState = LazyKt.lazy(PlayerViewModel$UserIdStateFactory.INSTANCE);

   /**
    * An official song's share: loads its post and shows its comment count (the page's commentCount,
    * which nothing else fills). The user id, record id and page are not sent: the post request takes
    * the device's id and the share id alone.
    */
   @Override
   public void loadShareDetail(int shareId, String userId, String recId, int page) {
      // The result is cast to OfficialPostInfo. postValue lets the callback run off the main
      // thread, and LiveData hands the value to observers on the main thread, so with back-to-back
      // posts only the latest may be seen.
      subscribe(BaseMvpPresenter.repositoryLazy.getValue().getOfficialPost(AccountBindingManager.getInstance().getLoginId(), String.valueOf(shareId), false), new MvpPresenterImpl.SimpleObserver() {
         @Override
         public void onValue(Object value) {
            ((MutableLiveData) PlayerViewModel.this.commentCount.getValue()).postValue(((OfficialPostInfo) value).getCommentCount());
         }
      });
   }

   @Override
   public void attentUser(final String attentionUserId) {
      // Fails at once on a null id, before any request is made.
      Intrinsics.checkNotNullParameter(attentionUserId, "attentionUserId");
      subscribe(((PlayerInterface.Model) getModel()).attentUser(attentionUserId), new MvpPresenterImpl.ResponseObserver() {
         @Override
         public void onFailure(int code, String message) {
            // The server's message goes to dispatchFailure, while the posted message pairs the
            // error code with the fixed follow-failure text.
            dispatchFailure(code, null, message);
            postMessageCode(code, PlayerViewModel.this.getString3(com.lorvevo.app.kge.R.string.attent_fail));
         }

         @Override
         public void onValue(Object value) {
            Intrinsics.checkNotNullParameter((AttentionStatus) value, "t");
            ((MutableLiveData) PlayerViewModel.this.attentionState.getValue()).postValue(new Pair<>(attentionUserId, 1));
            postMessageCode(1, PlayerViewModel.this.getString3(com.lorvevo.app.kge.R.string.home_attent_succ));
         }
      });
   }

   @Override
   public void addCollection(final String recId) {
      // The request yields a Boolean. true records (recId, TRUE) and posts a success message.
      // false calls this observer's own onFailure with code 0, which ignores its message argument
      // and dispatches the collection-failure text. Example: a false result leads to
      // dispatchFailure(0, null, the collection_fail string).
      subscribe(((PlayerInterface.Model) getModel()).addCollection(recId), new MvpPresenterImpl.SimpleObserver() {
         @Override
         public void onFailure(int code, String message) {
            dispatchFailure(code, null, PlayerViewModel.this.getString3(com.lorvevo.app.kge.R.string.collection_fail));
         }

         @Override
         public void onValue(Object value) {
            if ((Boolean) value) {
               PlayerViewModel model = PlayerViewModel.this;
               model.observeLiveData(model.getCollectionState(), new Pair<>(recId, Boolean.TRUE));
               postMessageCode(1, PlayerViewModel.this.getString3(com.lorvevo.app.kge.R.string.collection_succ));
            } else {
               onFailure(0, PlayerViewModel.this.getString3(com.lorvevo.app.kge.R.string.collection_fail));
            }
         }
      });
   }

   @Override
   public void cancelCollection(final String recId) {
      // Mirrors addCollection, except that success records (recId, FALSE) and the texts are the
      // cancel variants. A false result still goes through onFailure with code 0.
      subscribe(((PlayerInterface.Model) getModel()).cancelCollection(recId), new MvpPresenterImpl.SimpleObserver() {
         @Override
         public void onFailure(int code, String message) {
            dispatchFailure(code, null, PlayerViewModel.this.getString3(com.lorvevo.app.kge.R.string.cancel_collection_fail));
         }

         @Override
         public void onValue(Object value) {
            if ((Boolean) value) {
               PlayerViewModel model = PlayerViewModel.this;
               model.observeLiveData(model.getCollectionState(), new Pair<>(recId, Boolean.FALSE));
               postMessageCode(1, PlayerViewModel.this.getString3(com.lorvevo.app.kge.R.string.cancel_collection_succ));
            } else {
               onFailure(0, PlayerViewModel.this.getString3(com.lorvevo.app.kge.R.string.cancel_collection_fail));
            }
         }
      });
   }

   @Override
   public void loadUserId(final String userId) {
      // No failure override, so errors take the ResponseObserver's default handling. On success
      // userIdState receives the userId that was requested, not anything read from the response.
      subscribe(((PlayerInterface.Model) getModel()).loadUserId(userId), new MvpPresenterImpl.ResponseObserver() {
         @Override
         public void onValue(Object value) {
            Intrinsics.checkNotNullParameter((BaseResponse2) value, "t");
            PlayerViewModel model = PlayerViewModel.this;
            model.observeLiveData((LiveData) model.userIdState.getValue(), userId);
         }
      });
   }

   @Override
   public void publishComment(int recordType, String content, int commentType) {
      Intrinsics.checkNotNullParameter(content, "content");
      // On failure the code goes to handleLogoutCode first, then to the posted message, and last
      // to dispatchFailure with the server's message.
      subscribe(((PlayerInterface.Model) getModel()).publishComment(recordType, content, commentType), new MvpPresenterImpl.ResponseObserver() {
         @Override
         public void onFailure(int code, String message) {
            HeroCommonManager.INSTANCE.handleLogoutCode(code);
            postMessageCode(code, PlayerViewModel.this.getString3(com.lorvevo.app.kge.R.string.publish_comment_fail));
            dispatchFailure(code, null, message);
         }

         @Override
         public void onValue(Object value) {
            Intrinsics.checkNotNullParameter((BaseResponse2) value, "t");
            postMessageCode(1, PlayerViewModel.this.getString3(com.lorvevo.app.kge.R.string.publish_comment_succ));
            // Success posts 0 into commentCount, the same LiveData that loadShareDetail fills with
            // a post's count.
            PlayerViewModel.this.getCommentCount().postValue(0);
         }
      });
   }

   @Override
   public void loadPlayInfo(final String id, final boolean useCache) {
      Intrinsics.checkNotNullParameter(id, "id");
      // Cached play info is applied directly; otherwise it is requested from the model.
      final Song song = (Song) CacheRegistry.getCache().get(new Pair<>(id, useCache));
      // value serves as a found-flag: Unit after a cache hit, null after a miss. Example: with a
      // Song cached for ("42", true), it is applied and no request is sent; otherwise the request
      // goes out and PlayerViewModel$PlayInfoCallback caches and applies the result.
      Unit value;
      if (song != null) {
         this.applyPlayInfo(song);
         value = Unit.INSTANCE;
      }
      else {
         value = null;
      }
      if (value == null) {
         subscribe(((PlayerInterface.Model) getModel()).loadPlayInfo(id, useCache), new PlayerViewModel$PlayInfoCallback(id, useCache, this));
      }
   }

   /**
    * Always posts the Song to playInfo. Only when hasUserInfo is true does it build the UserInfo
    * list and update collection state; without user info, playerInfoList and collectionState keep
    * their earlier values.
    */
   public final void applyPlayInfo(final Song song) {
      ((MutableLiveData) this.playInfo.getValue()).postValue(song);
      if (song.hasUserInfo()) {
         final MutableLiveData mutableLiveData = (MutableLiveData) this.playerInfoList.getValue();
         final ArrayList userInfoList = new ArrayList<>();
         final String usrId = song.getUsrId();
         final String headUrl = song.getHeadUrl();
         final String usrHeadUrlFull = song.getUsrHeadUrlFull();
         final String uIcon_zb = song.uIcon_zb;
         final String ubgZb = song.UBG_zb;
         final String usrNickName = song.getUsrNickName();
         final int attentState = song.attentState;
         final String lvStr = song.lvStr;
         final String rankStr = song.rankStr;
         final boolean official = song.isTypeOfficial();
         Integer partGenderValue = null;
         Integer genderValue;
         // Official songs carry a null gender. For the others getGender must be a numeric string,
         // e.g. "1" becomes 1; null fails the not-null check, and non-numeric text makes
         // Integer.parseInt throw NumberFormatException.
         if (official) {
            genderValue = null;
         }
         else {
            final String gender = song.getGender();
            Intrinsics.checkNotNullExpressionValue(gender, "gender");
            genderValue = Integer.parseInt(gender);
         }
         // Index 0 is passed for the main user, 1 for the chorus partner entry below.
         final String playTimeText = CommonUtils.getPlayTimeText(song, 0);
         final boolean gfrz = song.isGfrz();
         final Integer subscribeVipLevel = song.getSubscribeVipLevel();
         final String medalUrl = song.getMedalUrl();
         final Integer positionMedal = song.getPositionMedal();
         userInfoList.add(new UserInfo(usrId, headUrl, usrHeadUrlFull, uIcon_zb, ubgZb, usrNickName, attentState, lvStr, rankStr, genderValue, playTimeText, gfrz, subscribeVipLevel, medalUrl, positionMedal));
         // Record type 3 also lists the chorus partner.
         if (song.getRecordType() == 3) {
            final String partInChorusUsrId = song.getPartInChorusUsrId();
            final String usrHeadUrlFull2 = song.getUsrHeadUrlFull();
            final String chorusHeadUrl = song.getChorusHeadUrl();
            final String orgUIcon_zb = song.orgUIcon_zb;
            final String orgUBG_zb = song.orgUBG_zb;
            final String partInChorusNickName = song.getPartInChorusNickName();
            final int partInChorus_attentState = song.partInChorus_attentState;
            final String partInChoruslvStr = song.partInChoruslvStr;
            final String rankStr_share = song.rankStr_share;
            // partGenderValue starts as null and stays null for official songs; otherwise the
            // partner's gender is parsed with the same rules as the main gender.
            if (!song.isTypeOfficial()) {
               final String partChorusGender = song.getPartChorusGender();
               Intrinsics.checkNotNullExpressionValue(partChorusGender, "partChorusGender");
               partGenderValue = Integer.parseInt(partChorusGender);
            }
            final String playTimeText2 = CommonUtils.getPlayTimeText(song, 1);
            final boolean orgGfrz = song.isOrgGfrz();
            final Integer orgSubscribeVipLevel = song.getOrgSubscribeVipLevel();
            final String orgMedalUrl = song.getOrgMedalUrl();
            final Integer orgPositionMedal = song.getOrgPositionMedal();
            userInfoList.add(new UserInfo(partInChorusUsrId, usrHeadUrlFull2, chorusHeadUrl, orgUIcon_zb, orgUBG_zb, partInChorusNickName, partInChorus_attentState, partInChoruslvStr, rankStr_share, partGenderValue, playTimeText2, orgGfrz, orgSubscribeVipLevel, orgMedalUrl, orgPositionMedal));
         }
         // The list holds one entry, or two for record type 3, with the main user first and the
         // chorus partner second.
         mutableLiveData.postValue(userInfoList);
         final LiveData<Pair<String, Boolean>> collection = getCollectionState();
         final String recId = song.getRecId();
         final Boolean collected = song.isCollected();
         // Collection state comes from the song's own recId and isCollected flag, so opening a
         // song also refreshes the collect button's state.
         observeLiveData(collection, new Pair<>(recId, collected));
      }
   }

   @Override
   public void thumbUp(int recordType, String recId, final int thumbAction, String targetId) {
      // thumbAction 1 selects the thumb-up texts and any other value selects the cancel texts.
      // Example: 0 yields cancel_thumb_up_fail on failure and cancel_thumb_up_succ on success.
      subscribe(((PlayerInterface.Model) getModel()).thumbUp(recordType, recId, thumbAction, targetId), new MvpPresenterImpl.ResponseObserver() {
         @Override
         public void onFailure(int code, String message) {
            dispatchFailure(code, null,
                  PlayerViewModel.this.getString3(1 == thumbAction ? com.lorvevo.app.kge.R.string.thumb_up_fail
                  : com.lorvevo.app.kge.R.string.cancel_thumb_up_fail));
         }

         @Override
         public void onValue(Object value) {
            Intrinsics.checkNotNullParameter((BaseResponse2) value, "t");
            ((MutableLiveData) PlayerViewModel.this.thumbState.getValue()).postValue(thumbAction);
            postMessageCode(1, PlayerViewModel.this.getString3(1 == thumbAction ? com.lorvevo.app.kge.R.string.thumb_up_succ
                  : com.lorvevo.app.kge.R.string.cancel_thumb_up_succ));
         }
      });
   }

   @Override
   public void submitFeedback(int contentType, String contentId, String content, int type) {
      // The result is ignored: PlayerViewModel$EmptyCallback acts on neither value nor toast.
      subscribe(((PlayerInterface.Model) getModel()).submitFeedback(contentType, contentId, content, type), new PlayerViewModel$EmptyCallback());
   }

   @Override
   public LiveData getAttentionState() {
      // Each getter forces its Lazy, so the first call creates the LiveData if no callback has
      // posted yet.
      return (MutableLiveData) this.attentionState.getValue();
   }

   @Override
   public LiveData getPlayerInfoList() {
      return (MutableLiveData) this.playerInfoList.getValue();
   }

   @Override
   public LiveData getPlayerState() {
      return (MutableLiveData) this.playerState.getValue();
   }

   @Override
   public LiveData<Pair<String, Boolean>> getCollectionState() {
      // Typed as (recId, collected) pairs to match what applyPlayInfo and the collection callbacks
      // supply.
      return (LiveData) this.collectionState.getValue();
   }

   @Override
   public LiveData getThumbState() {
      return (MutableLiveData) this.thumbState.getValue();
   }

   @Override
   public LiveData getVoteState() {
      return (MutableLiveData) this.voteState.getValue();
   }

   @Override
   public LiveData getPlayInfo() {
      return (MutableLiveData) this.playInfo.getValue();
   }

   @Override
   public MutableLiveData<Integer> getCommentCount() {
      // Unlike the other getters, this one returns the mutable type, which lets publishComment
      // post through it.
      return (MutableLiveData) this.commentCount.getValue();
   }

   @Override
   public LiveData<String> getUserIdState() {
      return (LiveData) this.userIdState.getValue();
   }
}
