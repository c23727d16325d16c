package com.daldatia.base;

import kotlinx.coroutines.flow.Flow;
import io.reactivex.Observable;

import com.daldatia.network.DownloadResult;
import com.daldatia.network.DownloadTask;
import com.daldatia.page.live.detail.admintor.AdminListInfo;

import achievement.GiftAchievement;
import app.chorus.UserAccountInfo;
import app.album2.AlbumListResult;
import app.album2.CreateAlbumResult;
import app.album2.PhotoListResult;
import app.album2.SimpleAlbumListResult;
import app.album2.UpdatePhotoAlbumResult;
import app.chorus.BaseResponse2;
import app.chorus.EmailBindStatus;
import app.chorus.MessageResponse;
import com.daldatia.network.Result;
import app.chorus.TipResponse;
import app.chorus.ToastResponse;
import app.chorus.YoutubeSongList;
import app.findfriends.FindFriendsResult;
import app.group.GroupRecordInfo;
import app.mineto.MineToResult;
import app.karaoke.accompaniment.VerifyAddBGMResult;
import app.karaoke.accompaniment.VerifyAddBgmParam;
import app.live.gift.bean.GiftDetailInfo;
import app.live.gift.bean.GroupLevelInfo;
import app.live.room.BanType;
import app.live.room.CompetitionRedPocket;
import app.guide.GuideTaskReward;
import app.ixdetro.Mp3UrlResult;
import app.chorus.EmailLoginResult;
import app.signin.LoginUserInfo;
import app.signin.MobileVerifyResult;
import app.signin.RecommendUserList;
import app.signin.UserProfile;
import app.selrovex.youtube.NewSelroVexInfo;
import app.selrovex.youtube.SelroVexList;
import app.store.BuyCoinByDiamondResult;
import app.store.CoinStoreInfo;
import app.store.DiamondStoreInfo;
import app.store.GrowthFundValidate;
import app.store.GrowthJourneyFund;
import app.store.ReceiveAdReward;
import app.store.ReceiveGrowthJourneyFund;
import app.store.ReceiveVipReward;
import app.store.UserVipRenewReward;
import app.jalsara.YouTubeSongListDetail;
import kotlin.coroutines.Continuation;
import room.manager.ApplyAdministratorResult;
import room.manager.InviteInfo;
import room.userrecord.RoomUserRecordList;
import room.userrecord.UserWorksRecordFileInfo;

public interface ApiService2 {
    Observable<MobileVerifyResult> verifyMobile(String account, String code, String type);

    Object sendDanyin(int danyinId, String fromUserId, Continuation<? super Flow<? extends Result>> continuation);

    Observable<RoomUserRecordList> getRoomUserRecords(String identify, int page, int size, int appId);

    Observable<CoinStoreInfo> getCoinStore(String type, int topCount, String periodType);

    Object getSimpleAlbumList(String userId, int ktv, Continuation<? super Flow<SimpleAlbumListResult>> continuation);

    Observable<GrowthFundValidate> validateGrowthFund();

    Object searchYoutubeSongs(String keyword, Continuation<? super Flow<YoutubeSongList>> continuation);

    Observable<DiamondStoreInfo> getDiamondStore(boolean isShowFundWindow);

    Observable<FindFriendsResult> searchFriends(String keyword, String type, int page, int size);

    Observable<ApplyAdministratorResult> getApplyAdministrators(int page, int size, int appId);

    Flow<BaseResponse2> submit(String id, String value);

    Observable<BaseResponse2> updateState(String id, int state);

    Observable<GrowthJourneyFund> getGrowthJourneyFund();

    Observable<MessageResponse> getMessages(int page, String identify);

    Object createAlbum(String userId, String platform, Continuation<? super Flow<CreateAlbumResult>> continuation);

    Object uploadPhotos(String userId, int ktv, int isUpdate, boolean needCorrect, String[] arr, Continuation<? super Flow<? extends Result>> continuation);

    Observable<LoginUserInfo> getLoginUserInfo(String userId);

    Observable<GroupLevelInfo> getGroupLevelInfo(String id, int idx, String type, int groupLevel);

    Observable<DownloadResult> download(String type, String bgmId, String bgmUrl, String bgmFilePath, DownloadTask.DownloadListener listener);

    Observable<ReceiveVipReward> receiveVipReward(String userId, int id, String type);

    Observable<BaseResponse2> requestById(String id);

    Observable<ReceiveAdReward> receiveAdReward(String privacy, String adId);

    Observable<BuyCoinByDiamondResult> buyCoinByDiamond(String userId, int count, String type);

    Observable<FindFriendsResult> getFriends(String type, int page, int size);

    Observable<BaseResponse2> unlockDesign(String unlockId, String payType, String designId, String dcRecordId, String multiple, String onlyName);

    Object getAlbumList(String userId, Continuation<? super Flow<AlbumListResult>> continuation);

    Object submitSong(String uid, int songId, boolean isDeep, String[] arr, Continuation<? super Flow<? extends Result>> continuation);

    Object deletePhoto(String albumId, String photoId, Continuation<? super Flow<? extends BaseResponse2>> continuation);

    Observable<VerifyAddBGMResult> verifyAddBgm(VerifyAddBgmParam request);

    Observable<GiftDetailInfo> getGiftDetail(String id);

    Observable<CompetitionRedPocket> getCompetitionRedPocket(String roomId);

    Observable<GroupRecordInfo> getGroupRecord(int groupId, int recordId);

    Flow<ToastResponse> getToast(String id);

    Object publishDanyin(String uid, int itemId, String title, int danyinId, String ktv, Continuation<? super Flow<? extends Result>> continuation);

    Observable<Mp3UrlResult> getMp3Url(String bgmId, String time);

    Observable<BaseResponse2> updateBgm(String bgmId, int state, String name, String introduce, int coverPicId, String coverPicPath, String audioDuration);

    Object getGiftAchievement(String uid, String platform, int songId, Continuation<? super Flow<GiftAchievement>> continuation);

    Observable<UserProfile> getUserProfile(int type, String userId);

    Object mineTo(String songId, String artist, String songName, Continuation<? super Flow<MineToResult>> continuation);

    Object updateSongState(String songId, int state, String[] arr, Continuation<? super Flow<? extends BaseResponse2>> continuation);

    Observable<MessageResponse> getNotices(int page, String identify);

    Observable<BaseResponse2> loadRoomPage(String identify, int page, int appId);

    Object updatePhotoAlbum(String userId, String albumId, int ktv, Continuation<? super Flow<UpdatePhotoAlbumResult>> continuation);

    Observable<EmailBindStatus> bindEmail(String accountId, String type, String code);

    Object report(String type, Integer count, String groupId, String phone, int ktv, Continuation<? super Flow<? extends BaseResponse2>> continuation);

    Observable<EmailLoginResult> loginByEmail(String email, String password, String platform);

    Observable<UserAccountInfo> getUserAccountInfo(int available);

    Observable<ReceiveGrowthJourneyFund> receiveGrowthJourneyFund(boolean all);

    Observable<BaseResponse2> updateProfile(String key, String value);

    Object getYouTubeSongListDetail(String type, int appId, int limit, int offset, Continuation<? super YouTubeSongListDetail> continuation);

    Object createSelroVex(String songId, CharSequence title, Continuation<? super Flow<NewSelroVexInfo>> continuation);

    Object getPhotoList(String albumId, int type, Continuation<? super Flow<PhotoListResult>> continuation);

    Observable<LoginUserInfo> updateLoginUserInfo(int type, String userId, LoginUserInfo loginUserInfo);

    Observable<InviteInfo> getInviteList(int page, String identify, int appId);

    Object deleteUserPhoto(String userId, int photoId, Continuation<? super Flow<? extends Result>> continuation);

    Object createAlbumWithPhotos(String albumTitle, boolean isFav, String[] arr, Continuation<? super Flow<CreateAlbumResult>> continuation);

    Observable<GuideTaskReward> receiveTaskReward(int type);

    Object submitDanyinRecord(String uid, int songId, String danyinId, int ktv, String password, String code, Continuation<? super Flow<? extends Result>> continuation);

    Flow<TipResponse> sendTip(String action, String groupId, String userId, int payType);

    Flow<BaseResponse2> checkSession(String sessionKey);

    Object getSelroVexList(String songId, Continuation<? super Flow<SelroVexList>> continuation);

    Object postComment(String title, int appId, CharSequence content, Continuation<? super Flow<? extends Result>> continuation);

    Object uploadPicture(String title, String picPath, Continuation<? super Flow<? extends Result>> continuation);

    Observable<RecommendUserList> getRecommendUsers(String userId);

    Observable<AdminListInfo> getAdminList(BanType banType, int page, String type, int state, int count);

    Object uploadSongFile(int songId, String filePath, int appId, Continuation<? super Flow<? extends BaseResponse2>> continuation);

    Observable<BaseResponse2> setPrivacy(String privacy, String userId);

    Observable<UserVipRenewReward> receiveVipRenewReward(String userId, String password, String code);

    Observable<UserWorksRecordFileInfo> getUserWorksRecordFile(String userId);

    Observable<LoginUserInfo> loginUser(String userId, String type);

    /**
     * Default-argument helper for download.
     */
    final class ApiServiceDefaults
    {
        public static Observable downloadDefault(ApiService2 service, String str,
                                             String bgmId, String bgmUrl, String bgmFilePath,
                                             DownloadTask.DownloadListener downloadListener,
                                             int flag, Object o) {
            // Bit 16 clears the listener.
            if ((flag & 16) != 0) {
                downloadListener = (DownloadTask.DownloadListener) null;
            }
            // Always passes null as the listener, so any listener given here never reaches
            // download.
            return service.download(str, bgmId, bgmUrl, bgmFilePath, null);
        }
    }
}
