/*
 * Declares one interface of remote calls whose results come back in two styles: RxJava Observables
 * and Kotlin coroutine Flows. Members marked suspend must be called from a coroutine just to
 * obtain their Flow, and collecting it needs a coroutine too. The other Flow members can be called
 * anywhere, and only collection needs a coroutine. Each call takes its request fields as separate
 * parameters and is typed to one result model. The nested ApiServiceDefaults object gives Java a
 * static entry to downloadFile that decides, from a flag word, whether the listener is passed on.
 */
package com.daldatia.base

import kotlinx.coroutines.flow.Flow
import io.reactivex.Observable

import com.daldatia.network.DownloadResult
import com.daldatia.network.DownloadTask
import com.daldatia.page.live.detail.admintor.AdminListInfo

import achievement.GiftAchievement
import app.chorus.UserAccountInfo
import app.album2.AlbumListResult
import app.album2.CreateAlbumResult
import app.album2.PhotoListResult
import app.album2.SimpleAlbumListResult
import app.album2.UpdatePhotoAlbumResult
import app.chorus.BaseResponse
import app.chorus.BaseResponse2
import app.chorus.EmailBindStatus
import app.chorus.MessageResponse
import com.daldatia.network.Result
import app.chorus.TipResponse
import app.chorus.ToastResponse
import app.chorus.YoutubeSongList
import app.findfriends.FindFriendsResult
import app.group.GroupRecordInfo
import app.mineto.MineToResult
import app.karaoke.accompaniment.VerifyAddBGMResult
import app.karaoke.accompaniment.VerifyAddBgmParam
import app.live.gift.bean.GiftDetailInfo
import app.live.gift.bean.GroupLevelInfo
import app.live.room.BanType
import app.live.room.CompetitionRedPocket
import app.guide.GuideTaskReward
import app.ixdetro.Mp3UrlResult
import app.chorus.EmailLoginResult
import app.signin.LoginUserInfo
import app.signin.MobileVerifyResult
import app.signin.RecommendUserList
import app.signin.UserProfile
import app.selrovex.youtube.NewSelroVexInfo
import app.selrovex.youtube.SelroVexList
import app.store.BuyCoinByDiamondResult
import app.store.CoinStoreInfo
import app.store.DiamondStoreInfo
import app.store.GrowthFundValidate
import app.store.GrowthJourneyFund
import app.store.ReceiveAdReward
import app.store.ReceiveGrowthJourneyFund
import app.store.ReceiveVipReward
import app.store.UserVipRenewReward
import app.jalsara.YouTubeSongListDetail
import room.manager.ApplyAdministratorResult
import room.manager.InviteInfo
import room.userrecord.RoomUserRecordList
import room.userrecord.UserWorksRecordFileInfo

/**
 * Holds no state and gives no member a body, so an implementation must supply every method. Two
 * members are both named verifyAddBgm and are told apart only by their parameter lists.
 */
interface ApiService2 {
    /**
     * The out projection lets an implementation return a Flow of any Result subtype, while
     * collectors see each value only as Result.
     */
    suspend fun sendDanyin(danyinId: Int, fromUserId: String?): Flow<out Result>

    fun getRoomUserRecords(identify: String?, page: Int, size: Int, appId: Int): Observable<RoomUserRecordList>

    fun getCoinStore(refresh: Boolean): Observable<CoinStoreInfo>

    suspend fun getSimpleAlbumList(userId: String?, curUserId: Int): Flow<SimpleAlbumListResult>

    fun googlePayGrowthFundValidate(userId: String?, productId: String?, token: String?): Observable<GrowthFundValidate>

    suspend fun searchYoutubeSongs(userId: String?): Flow<YoutubeSongList>

    fun getDiamondStore(isShowFundWindow: Boolean): Observable<DiamondStoreInfo>

    fun getApplyAdministrators(roomId: Int, page: Int, pageSize: Int): Observable<ApplyAdministratorResult>

    /**
     * Unlike most Flow members here this is not suspend, so it can be called outside a coroutine.
     * The same holds for getToast, sendTip and checkSession.
     */
    fun submit(id: String?, value: String?): Flow<BaseResponse2>

    fun updateState(id: String?, state: Int): Observable<BaseResponse2>

    fun getGrowthJourneyFund(): Observable<GrowthJourneyFund>

    fun agreeAddAdministrator(roomId: Int, userId: String?): Observable<MessageResponse>

    suspend fun createAlbum(userId: String?, albumName: String?): Flow<CreateAlbumResult>

    /**
     * arr is nullable, so an implementation has to accept both a missing array and an empty one.
     * ktv and isUpdate are Ints while needCorrect is a Boolean.
     */
    suspend fun uploadPhotos(userId: String?, ktv: Int, isUpdate: Int, needCorrect: Boolean, arr: Array<String>?): Flow<out Result>

    /**
     * idToken is declared non-null, unlike most String parameters in this interface, so Kotlin
     * callers cannot pass null.
     */
    fun getLoginUserInfo(idToken: String): Observable<LoginUserInfo>

    fun getGroupLevelInfo(id: String?, idx: Int, type: String?, groupLevel: Int): Observable<GroupLevelInfo>

    /**
     * listener is nullable. ApiServiceDefaults.downloadFile passes null here whenever bit 16 of
     * its flag is set.
     */
    fun downloadFile(fileName: String?, version: String?, fileUrl: String?, md5: String?, listener: DownloadTask.DownloadListener?): Observable<DownloadResult>

    fun receiveVipReward(userId: String?, rewardId: Int, code: String?): Observable<ReceiveVipReward>

    fun requestById(id: String?): Observable<BaseResponse2>

    fun receiveAdReward(userId: String?, code: String?): Observable<ReceiveAdReward>

    fun buyCoinByDiamond(userId: String?, count: Int, type: String?): Observable<BuyCoinByDiamondResult>

    fun searchFriends(name: String?, page: Int, size: Int): Observable<FindFriendsResult>

    suspend fun getAlbumList(userId: String?): Flow<AlbumListResult>

    suspend fun submitSong(uid: String?, songId: Int, isDeep: Boolean, arr: Array<String>?): Flow<out Result>

    suspend fun deletePhoto(albumId: String?, photoId: String?): Flow<out BaseResponse2>

    /**
     * Both the Observable and its item type are nullable, so a caller must null-check the returned
     * Observable before subscribing. This overload takes a single parameter object.
     */
    fun verifyAddBgm(param: VerifyAddBgmParam?): Observable<VerifyAddBGMResult?>?

    fun getGiftDetail(id: String?): Observable<GiftDetailInfo>

    fun getCompetitionRedPocket(roomId: String?): Observable<CompetitionRedPocket>

    fun getGroupRecord(groupId: Int, recordId: Int): Observable<GroupRecordInfo>

    fun getToast(id: String?): Flow<ToastResponse>

    suspend fun publishDanyin(uid: String?, itemId: Int, title: String?, danyinId: Int, ktv: String?): Flow<out Result>

    fun getMp3Url(bgmId: String?, time: String?): Observable<Mp3UrlResult>

    /**
     * Shares its name with the parameter-object overload above, but it returns a non-null
     * Observable of BaseResponse2. Kotlin chooses between the two by argument count and types.
     */
    fun verifyAddBgm(storeId: String?, userId: Int, sceneId: String?, sheetId: String?, page: Int, content: String?, type: String?): Observable<BaseResponse2>

    suspend fun getGiftAchievement(curUserId: String?, userId: String?, isHomepage: Int): Flow<GiftAchievement>

    fun getUserProfile(type: Int, userId: String?): Observable<UserProfile>

    suspend fun mineTo(userId: String?, urlList: String?, songGroupIdList: String?): Flow<MineToResult>

    suspend fun updateSongState(songId: String?, state: Int, arr: Array<String>?): Flow<out BaseResponse2>

    fun refuseAddAdministrator(roomId: Int, userId: String?): Observable<MessageResponse>

    fun loadRoomPage(identify: String?, page: Int, appId: Int): Observable<BaseResponse2>

    suspend fun updatePhotoAlbum(userId: String?, albumName: String?, photoAlbumId: Int): Flow<UpdatePhotoAlbumResult>

    fun bindEmail(accountId: String?, type: String?, code: String?): Observable<EmailBindStatus>

    /**
     * count is Int?, so it is the one Int parameter in this interface that may be passed as null.
     */
    suspend fun report(type: String?, count: Int?, groupId: String?, phone: String?, ktv: Int): Flow<out BaseResponse2>

    fun loginByEmail(email: String?, password: String?, platform: String?): Observable<EmailLoginResult>

    fun getUserAccountInfo(available: Int): Observable<UserAccountInfo>

    fun receiveGrowthJourneyFund(userId: String?, rewardId: Int, code: String?): Observable<ReceiveGrowthJourneyFund>

    fun updateProfile(key: String?, value: String?): Observable<BaseResponse2>

    /**
     * This is the only suspend member that returns its model directly instead of a Flow. The
     * caller suspends until the model is ready and receives it, or an exception, from the call
     * itself.
     */
    suspend fun getYouTubeSongListDetail(userId: String?, songListId: Int, lastId: Int, pageSize: Int): YouTubeSongListDetail

    /**
     * Takes a CharSequence, so text from an editable field can be passed without toString();
     * postComment does the same for its content.
     */
    suspend fun createSelroVex(userId: String?, songListName: CharSequence?): Flow<NewSelroVexInfo>

    suspend fun delYoutubeSongList(userId: String?, songListId: Int): Flow<ToastResponse>

    suspend fun setPush(userId: String?, set: String?): Flow<BaseResponse>

    suspend fun delYoutubeSongListDetail(userId: String?, songListId: Int, idList: String?, isAll: Int, cancelIdList: String?): Flow<ToastResponse>

    suspend fun moveYoutubeSongListDetail(userId: String?, songListId: Int, idList: String?, isAll: Int, cancelIdList: String?, selectSongIdList: String?): Flow<ToastResponse>

    suspend fun getPhotoList(userId: String?, photoAlbumId: Int): Flow<PhotoListResult>

    /**
     * Returns a nullable Observable, like loginUser and the parameter-object verifyAddBgm, so
     * callers must check it for null before subscribing.
     */
    fun updateLoginUserInfo(type: Int, id: String?, userInfo: LoginUserInfo?): Observable<LoginUserInfo?>?

    fun getInviteList(roomId: Int, userId: String?, type: Int): Observable<InviteInfo>

    suspend fun deleteUserPhoto(userId: String?, photoId: Int): Flow<out Result>

    /**
     * photoAlbumIdList is a non-null Array<String>, unlike the nullable arrays taken by
     * uploadPhotos, submitSong and updateSongState.
     */
    suspend fun createAlbumWithPhotos(userId: String?, isAll: Boolean, photoAlbumIdList: Array<String>): Flow<CreateAlbumResult>

    fun receiveTaskReward(type: Int): Observable<GuideTaskReward>

    suspend fun submitDanyinRecord(uid: String?, songId: Int, danyinId: String?, ktv: Int, password: String?, code: String?): Flow<out Result>

    fun sendTip(action: String?, groupId: String?, userId: String?, payType: Int): Flow<TipResponse>

    fun checkSession(sessionKey: String?): Flow<BaseResponse2>

    suspend fun getSelroVexList(userId: String?): Flow<SelroVexList>

    suspend fun postComment(title: String?, appId: Int, content: CharSequence?): Flow<out Result>

    suspend fun uploadPicture(title: String?, picPath: String?): Flow<out Result>

    fun getRecommendUsers(userId: String?): Observable<RecommendUserList>

    /**
     * banType is non-null, so Kotlin callers must always pass a BanType value.
     */
    fun getAdminList(banType: BanType, roomId: Int, adminId: String?, page: Int, pageSize: Int): Observable<AdminListInfo>

    suspend fun uploadSongFile(songId: Int, filePath: String?, appId: Int): Flow<out BaseResponse2>

    fun setPrivacy(privacy: String?, userId: String?): Observable<BaseResponse2>

    fun receiveVipRenewReward(userId: String?, password: String?, code: String?): Observable<UserVipRenewReward>

    /**
     * Both appid and code are non-null, yet the returned Observable and its item are both
     * nullable.
     */
    fun loginUser(appid: String, code: String): Observable<LoginUserInfo?>?

    /**
     * Default-argument helper for downloadFile.
     */
    object ApiServiceDefaults {
        // Makes downloadFile a static method for Java callers, so they reach it as
        // ApiServiceDefaults.downloadFile without going through INSTANCE.
        @JvmStatic
        fun downloadFile(service: ApiService2, str: String?,
                            bgmId: String?, bgmUrl: String?, bgmFilePath: String?,
                            downloadListener: DownloadTask.DownloadListener?,
                            flag: Int, o: Any?): Observable<DownloadResult> {
            // Copied into a var because Kotlin parameters are read-only, and the listener may have
            // to be dropped below.
            var listener = downloadListener
            // Bit 16 clears the listener.
            if ((flag and 16) != 0) {
                // Example: flag 16 or 17 gives a non-zero result when ANDed with 16, so no
                // listener is passed. Flag 0 or 15 gives zero, so downloadListener is kept.
                listener = null
            }
            // The four strings are forwarded by position, becoming the service call's fileName,
            // version, fileUrl and md5 in that order.
            return service.downloadFile(str, bgmId, bgmUrl, bgmFilePath, listener)
        }
    }
}
