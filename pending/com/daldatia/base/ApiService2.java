package com.daldatia.base;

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
    qo.j_2<MobileVerifyResult> verifyMobile(String account, String code, String type);

    Object sendDanyin(int danyinId, String fromUserId, Continuation<? super oq.g_2<? extends Result>> continuation);

    qo.j_2<RoomUserRecordList> getRoomUserRecords(String identify, int page, int size, int appId);

    qo.j_2<CoinStoreInfo> getCoinStore(String type, int topCount, String periodType);

    Object getSimpleAlbumList(String userId, int ktv, Continuation<? super oq.g_2<SimpleAlbumListResult>> continuation);

    qo.j_2<GrowthFundValidate> validateGrowthFund();

    Object searchYoutubeSongs(String keyword, Continuation<? super oq.g_2<YoutubeSongList>> continuation);

    qo.j_2<DiamondStoreInfo> getDiamondStore(boolean isShowFundWindow);

    qo.j_2<FindFriendsResult> searchFriends(String keyword, String type, int page, int size);

    qo.j_2<ApplyAdministratorResult> getApplyAdministrators(int page, int size, int appId);

    oq.g_2<BaseResponse2> submit(String id, String value);

    qo.j_2<BaseResponse2> updateState(String id, int state);

    qo.j_2<GrowthJourneyFund> getGrowthJourneyFund();

    qo.j_2<MessageResponse> getMessages(int page, String identify);

    Object createAlbum(String userId, String platform, Continuation<? super oq.g_2<CreateAlbumResult>> continuation);

    Object uploadPhotos(String userId, int ktv, int isUpdate, boolean needCorrect, String[] arr, Continuation<? super oq.g_2<? extends Result>> continuation);

    qo.j_2<LoginUserInfo> getLoginUserInfo(String userId);

    qo.j_2<GroupLevelInfo> getGroupLevelInfo(String id, int idx, String type, int groupLevel);

    qo.j_2<DownloadResult> download(String type, String bgmId, String bgmUrl, String bgmFilePath, DownloadTask.DownloadListener listener);

    qo.j_2<ReceiveVipReward> receiveVipReward(String userId, int id, String type);

    qo.j_2<BaseResponse2> requestById(String id);

    qo.j_2<ReceiveAdReward> receiveAdReward(String privacy, String adId);

    qo.j_2<BuyCoinByDiamondResult> buyCoinByDiamond(String userId, int count, String type);

    qo.j_2<FindFriendsResult> getFriends(String type, int page, int size);

    qo.j_2<BaseResponse2> unlockDesign(String unlockId, String payType, String designId, String dcRecordId, String multiple, String onlyName);

    Object getAlbumList(String userId, Continuation<? super oq.g_2<AlbumListResult>> continuation);

    Object submitSong(String uid, int songId, boolean isDeep, String[] arr, Continuation<? super oq.g_2<? extends Result>> continuation);

    Object deletePhoto(String albumId, String photoId, Continuation<? super oq.g_2<? extends BaseResponse2>> continuation);

    qo.j_2<VerifyAddBGMResult> verifyAddBgm(VerifyAddBgmParam request);

    qo.j_2<GiftDetailInfo> getGiftDetail(String id);

    qo.j_2<CompetitionRedPocket> getCompetitionRedPocket(String roomId);

    qo.j_2<GroupRecordInfo> getGroupRecord(int groupId, int recordId);

    oq.g_2<ToastResponse> getToast(String id);

    Object publishDanyin(String uid, int itemId, String title, int danyinId, String ktv, Continuation<? super oq.g_2<? extends Result>> continuation);

    qo.j_2<Mp3UrlResult> getMp3Url(String bgmId, String time);

    qo.j_2<BaseResponse2> updateBgm(String bgmId, int state, String name, String introduce, int coverPicId, String coverPicPath, String audioDuration);

    Object getGiftAchievement(String uid, String platform, int songId, Continuation<? super oq.g_2<GiftAchievement>> continuation);

    qo.j_2<UserProfile> getUserProfile(int type, String userId);

    Object mineTo(String songId, String artist, String songName, Continuation<? super oq.g_2<MineToResult>> continuation);

    Object updateSongState(String songId, int state, String[] arr, Continuation<? super oq.g_2<? extends BaseResponse2>> continuation);

    qo.j_2<MessageResponse> getNotices(int page, String identify);

    qo.j_2<BaseResponse2> loadRoomPage(String identify, int page, int appId);

    Object updatePhotoAlbum(String userId, String albumId, int ktv, Continuation<? super oq.g_2<UpdatePhotoAlbumResult>> continuation);

    qo.j_2<EmailBindStatus> bindEmail(String accountId, String type, String code);

    Object report(String type, Integer count, String groupId, String phone, int ktv, Continuation<? super oq.g_2<? extends BaseResponse2>> continuation);

    qo.j_2<EmailLoginResult> loginByEmail(String email, String password, String platform);

    qo.j_2<UserAccountInfo> getUserAccountInfo(int available);

    qo.j_2<ReceiveGrowthJourneyFund> receiveGrowthJourneyFund(boolean all);

    qo.j_2<BaseResponse2> updateProfile(String key, String value);

    Object getYouTubeSongListDetail(String type, int appId, int limit, int offset, Continuation<? super YouTubeSongListDetail> continuation);

    Object createSelroVex(String songId, CharSequence title, Continuation<? super oq.g_2<NewSelroVexInfo>> continuation);

    Object getPhotoList(String albumId, int type, Continuation<? super oq.g_2<PhotoListResult>> continuation);

    qo.j_2<LoginUserInfo> updateLoginUserInfo(int type, String userId, LoginUserInfo loginUserInfo);

    qo.j_2<InviteInfo> getInviteList(int page, String identify, int appId);

    Object deleteUserPhoto(String userId, int photoId, Continuation<? super oq.g_2<? extends Result>> continuation);

    Object createAlbumWithPhotos(String albumTitle, boolean isFav, String[] arr, Continuation<? super oq.g_2<CreateAlbumResult>> continuation);

    qo.j_2<GuideTaskReward> receiveTaskReward(int type);

    Object submitDanyinRecord(String uid, int songId, String danyinId, int ktv, String password, String code, Continuation<? super oq.g_2<? extends Result>> continuation);

    oq.g_2<TipResponse> sendTip(String action, String groupId, String userId, int payType);

    oq.g_2<BaseResponse2> checkSession(String sessionKey);

    Object getSelroVexList(String songId, Continuation<? super oq.g_2<SelroVexList>> continuation);

    Object postComment(String title, int appId, CharSequence content, Continuation<? super oq.g_2<? extends Result>> continuation);

    Object uploadPicture(String title, String picPath, Continuation<? super oq.g_2<? extends Result>> continuation);

    qo.j_2<RecommendUserList> getRecommendUsers(String userId);

    qo.j_2<AdminListInfo> getAdminList(BanType banType, int page, String type, int state, int count);

    Object uploadSongFile(int songId, String filePath, int appId, Continuation<? super oq.g_2<? extends BaseResponse2>> continuation);

    qo.j_2<BaseResponse2> setPrivacy(String privacy, String userId);

    qo.j_2<UserVipRenewReward> receiveVipRenewReward(String userId, String password, String code);

    qo.j_2<UserWorksRecordFileInfo> getUserWorksRecordFile(String userId);

    qo.j_2<LoginUserInfo> loginUser(String userId, String type);

    /**
     * Default-argument helper for download.
     */
    final class ApiServiceDefaults
    {
        public static qo.j_2 downloadDefault(ApiService2 service, String str,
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
