/*
 * Sends the app's HTTP requests: each method fills a RequestParams map, takes a URL from
 * getCachedUrl with a HostManager host header or from an ApiUrls constant, and passes both to
 * requestGeneric, requestEncrypted or request with a response class and an EncryptionMode. The
 * resulting Observable is returned as is, turned into a Flow by toFlow, or, in two suspend
 * methods, awaited for its first value. The private ask helper builds the map from alternating
 * names and values. The Flow and FlowCollector classes decode each raw ResponseBody of an upstream
 * flow into one result through MvpTransformerFactory.encryptedJsonTransformer.
 */
package com.daldatia.base

import android.content.Context
import model.AlbumResponse
import model.AlbumTips
import album.PhotoDetailResult
import album.MoreAlbumResult
import selrovex.SelroVexResult
import signin.ProfileResult
import gallery.UserDeleteAlbum
import comment.CommentPage
import photo.PhotoPinResult
import photo.AddAlbumResult
import payment.PurchaseResult
import app.chorus.BaseResponse
import app.chorus.EmailBindStatus
import app.chorus.EmailLoginResult
import app.chorus.MessageResponse
import app.chorus.ToastResponse
import app.chorus.UserPushSet
import app.chorus.YoutubeSongList
import app.guide.GuideTaskList
import app.guide.GuideTaskReward
import app.mineto.MineToResult
import app.karaoke.accompaniment.VerifyAddBGMResult
import app.karaoke.accompaniment.VerifyAddBgmParam
import app.live.room.BanType
import app.album2.AlbumListResult
import app.album2.CreateAlbumResult
import app.album2.PhotoListResult
import app.album2.SimpleAlbumListResult
import app.album2.UpdatePhotoAlbumResult
import app.signin.LoginUserInfo
import app.signin.NewUserResult
import app.signin.RecommendUserList
import app.selrovex.youtube.NewSelroVexInfo
import app.selrovex.youtube.SelroVexList
import app.store.GrowthFundValidate
import app.store.GrowthJourneyFund
import app.store.ReceiveAdReward
import app.store.ReceiveGrowthJourneyFund
import app.store.ReceiveVipReward
import app.store.UserVipRenewReward
import app.util.ApiUrls
import app.util.DeviceInfo
import app.util.NotificationSettings
import app.jalsara.YouTubeSongListDetail
import achievement.GiftAchievement
import com.daldatia.base.HostManager.getAppLiveUrlHeader
import com.daldatia.base.HostManager.getCachedUrl
import com.daldatia.base.HostManager.getGoUrlHeader
import com.daldatia.base.HostManager.getHerokuUrlHeader
import com.daldatia.network.NetworkConfig
import com.daldatia.network.RequestParams
import com.daldatia.page.live.detail.admintor.AdminListInfo
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import room.manager.ApplyAdministratorResult
import room.manager.InviteInfo
import app.chorus.BaseResponse2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.InternalCoroutinesApi
import okhttp3.ResponseBody
import app.signin.UserProfile
import app.chorus.UserAccountInfo
import app.chorus.TipResponse
import app.group.GroupRecordInfo
import app.live.gift.bean.GroupLevelInfo
import app.live.gift.bean.GiftDetailInfo
import com.daldatia.network.Result

/**
 * The constructor hands every argument to NetworkApi, and methods read platform, channelId,
 * deviceId and version from there when a request carries them. No method here assigns to those
 * values, and each request builds a fresh RequestParams, so one call's parameters do not carry
 * over into another's. Methods marked override implement members of NetworkApi's type hierarchy;
 * the rest are extra calls of this client.
 */
class VipApiClient(_context: Context, _deviceId: String, platform: Int, channelId: Int, _version: String, _appLanguage: String, config: NetworkConfig?) : NetworkApi(_context, _deviceId, platform, channelId, _version, _appLanguage, config) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * A null userId becomes an empty string, so the map always holds the userId key.
     * requestGeneric's Observable is turned into a Flow by toFlow, so the caller gets a Flow of
     * the decoded SelroVexList.
     */
    override suspend fun getSelroVexList(userId: String?): Flow<SelroVexList> {
        val url: String = getCachedUrl(getAppLiveUrlHeader(), "/GetYoutubeSongListInfo")
        val params: MutableMap<String?, Any?> = RequestParams()
        params["userId"] = userId ?: ""
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, SelroVexList::class.java, true, strategy).toFlow()
    }

    /**
     * Posts roomId, userId and type to the app-live host's RoomMicrophoneModelSetting path. The
     * two Ints go in unconverted, and only userId gets the null-to-empty replacement. Unlike the
     * getters around it, it is not an override.
     */
    suspend fun roomMicrophoneModelSetting(roomId: Int, userId: String?, type: Int): Flow<BaseResponse> {
        val url: String = getCachedUrl(getAppLiveUrlHeader(), "/RoomMicrophoneModelSetting")
        val params: MutableMap<String?, Any?> = RequestParams()
        params["roomId"] = roomId
        params["userId"] = userId ?: ""
        params["type"] = type
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, BaseResponse::class.java, true, strategy).toFlow()
    }

    /**
     * photoAlbumId is sent as the Int given, with no range check here, so a 0 or negative id
     * reaches the request unchanged. The decoded PhotoListResult arrives through the returned
     * Flow.
     */
    override suspend fun getPhotoList(userId: String?, photoAlbumId: Int): Flow<PhotoListResult> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/GetPhotoAlbumDetail")
        val params: MutableMap<String?, Any?> = RequestParams()
        params["userId"] = userId ?: ""
        params["photoAlbumId"] = photoAlbumId
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, PhotoListResult::class.java, true, strategy).toFlow()
    }

    /**
     * userId is set through the map's indexer, with null turned into "". albumName goes through
     * RequestParams.addParam, so how a null or blank name is treated is decided by addParam rather
     * than here.
     */
    override suspend fun createAlbum(userId: String?, albumName: String?): Flow<CreateAlbumResult> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/SavePhotoAlbum")
        val params: RequestParams = RequestParams().also {
            it["userId"] = userId ?: ""
            it.addParam("albumName", albumName)
        }
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, CreateAlbumResult::class.java, true, strategy).toFlow()
    }

    /**
     * photoAlbumIdList is joined with Kotlin's default separator, a comma followed by a space, so
     * arrayOf("4", "9") is sent as "4, 9" and an empty array as "". isAll travels as 1 or 0. The
     * response is decoded as CreateAlbumResult, the same type createAlbum yields.
     */
    override suspend fun createAlbumWithPhotos(userId: String?, isAll: Boolean, photoAlbumIdList: Array<String>): Flow<CreateAlbumResult> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/DelPhotoAlbum")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("userId", userId ?: "")
            put("photoAlbumIdList", photoAlbumIdList.joinToString())
            put("isAll", if (isAll) 1 else 0)
        }
        val paramsStrategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, CreateAlbumResult::class.java, true, paramsStrategy).toFlow()
    }

    /**
     * Like createAlbum, the name goes through addParam and userId gets the null-to-empty
     * replacement. photoAlbumId is sent as the Int given.
     */
    override suspend fun updatePhotoAlbum(userId: String?, albumName: String?, photoAlbumId: Int): Flow<UpdatePhotoAlbumResult> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/UpdatePhotoAlbum")
        val params: RequestParams = RequestParams().apply {
            put("userId", userId ?: "")
            addParam("albumName", albumName)
            put("photoAlbumId", photoAlbumId)
        }
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, UpdatePhotoAlbumResult::class.java, true, strategy).toFlow()
    }

    /**
     * The only parameter is userId, with null sent as "". Compare the overload with paging
     * arguments further down, which goes to the GetAlbumList path through ask.
     */
    override suspend fun getAlbumList(userId: String?): Flow<AlbumListResult> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/GetPhotoAlbumList")
        val params: MutableMap<String?, Any?> = RequestParams()
        params["userId"] = userId ?: ""
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, AlbumListResult::class.java, true, strategy).toFlow()
    }
    override suspend fun getSimpleAlbumList(userId: String?, curUserId: Int): Flow<SimpleAlbumListResult> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/GetMemberPhotoAlbum")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("curUserId", userId ?: "")
            put("userId", curUserId)
        }
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, SimpleAlbumListResult::class.java, true, strategy).toFlow()
    }
    /**
     * Sends the album id, isAll as 1 or 0, and photoIdList joined with ", ", so arrayOf("11",
     * "12") becomes "11, 12". An empty array sends "" next to whatever isAll says. The reply is
     * decoded as ToastResponse rather than BaseResponse.
     */
    suspend fun delPhoto(userId: String?, photoAlbumId: Int, isAll: Boolean, photoIdList: Array<String>): Flow<ToastResponse> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/DelPhoto")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("userId", userId ?: "")
            put("photoAlbumId", photoAlbumId)
            put("isAll", if (isAll) 1 else 0)
            put("photoIdList", photoIdList.joinToString())
        }
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, ToastResponse::class.java, true, strategy).toFlow()
    }
    /**
     * Carries two album ids, photoAlbumId and selectPhotoAlbumId, as separate Ints next to the
     * isAll flag. The ids are joined with ", " the same way delPhoto joins them, and the reply
     * decodes as ToastResponse.
     */
    suspend fun movePhoto(userId: String?, photoAlbumId: Int, selectPhotoAlbumId: Int, isAll: Boolean, photoIdList: Array<String>): Flow<ToastResponse> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/MovePhoto")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("userId", userId ?: "")
            put("photoAlbumId", photoAlbumId)
            put("selectPhotoAlbumId", selectPhotoAlbumId)
            put("isAll", if (isAll) 1 else 0)
            put("photoIdList", photoIdList.joinToString())
        }
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, ToastResponse::class.java, true, strategy).toFlow()
    }
    /**
     * Unlike delPhoto and movePhoto, this call goes to the Heroku host's servlet v3 path and joins
     * its ids with "|". For example, arrayOf("5", "2", "8") is sent under orderStr as "5|2|8", so
     * the order of the array is the order the request carries.
     */
    suspend fun updatePhotoPosition(userId: String?, photoAlbumId: Int, orderList: Array<String>): Flow<BaseResponse> {
        val url: String = getCachedUrl(getHerokuUrlHeader(), "/servlet/v3/UpdatePhotoPosition")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("userId", userId ?: "")
            put("orderStr", orderList.joinToString("|"))
            put("photoAlbumId", photoAlbumId)
        }
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, BaseResponse::class.java, true, strategy).toFlow()
    }


    /**
     * This method is not suspend, yet it returns a Flow like the suspend methods above. None of
     * the four values gets a null replacement, so a null email, token or userId is stored in the
     * map as null.
     */
    fun emailBindOrLogin(email: String?,
                                  token: String?, userId: String?, type: Int): Flow<EmailLoginResult> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/EmailBindOrLogin")
        val params: MutableMap<String, Any?> = RequestParams().apply {
                        put("email", email)
                        put("token", token)
                        put("userId", userId)
                        put("type", type)
                    }
        val bodyStrategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, EmailLoginResult::class.java, true, bodyStrategy).toFlow()
    }

    /**
     * The single argument is stored under the key address, and a null argument is stored as null.
     * The reply is decoded as BaseResponse2 rather than BaseResponse.
     */
    fun sendEmailCode(userId: String?): Flow<BaseResponse2> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/SendEmailCode")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("address", userId)
        }
        val paramsStrategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, BaseResponse2::class.java, true, paramsStrategy).toFlow()
    }

    /**
     * The argument goes in under the key userId, and a null is kept as null. The mode is passed
     * inline rather than through a local.
     */
    fun getEmailBindStatus(email: String?): Flow<EmailBindStatus> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/GetEmailBindStatus")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("userId", email)
        }
        return requestGeneric(url, params, EmailBindStatus::class.java, true, EncryptionMode.AUTO).toFlow()
    }


    /**
     * The token argument is sent under the key code. Both values keep null as null, and the reply
     * is decoded as BaseResponse.
     */
    fun validateEmailAddress(email: String?, token: String?): Flow<BaseResponse> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/ValidateEmailAddress")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("userId", email)
            put("code", token)
        }
        return requestGeneric(url, params, BaseResponse::class.java, true, EncryptionMode.AUTO).toFlow()
    }


    /**
     * Besides the purchase values, it copies channelId, platform, deviceId and version from the
     * client. deviceId and version fall back to "" when null, while userId, productId and token
     * keep null. It uses EncryptionMode.UNENCRYPTED and the Heroku servlet v5 path, and returns
     * the Observable without toFlow.
     */
    override fun googlePayGrowthFundValidate(userId: String?, productId: String?, token: String?): Observable<GrowthFundValidate> {
        val url: String = getCachedUrl(getHerokuUrlHeader(), "/servlet/v5/GooglePayGrowthFundValidate")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("channelId", channelId)
            put("userId", userId)
            put("productId", productId)
            put("token", token)
            put("platform", platform)
            put("devieId", deviceId ?: "")
            put("version", version ?: "")
        }
        return requestGeneric(url, params, GrowthFundValidate::class.java, true, EncryptionMode.UNENCRYPTED)
    }

    /**
     * Returns requestGeneric's Observable without toFlow, so the caller works with RxJava rather
     * than coroutines for this request.
     */
    override fun getGrowthJourneyFund(): Observable<GrowthJourneyFund> {
        val url: String = getCachedUrl(getGoUrlHeader(),"/GetGrowthJourneyFundList")
        // There are no parameters: an empty form (a null body fails requestGeneric's null check).
        return requestGeneric(url, RequestParams(), GrowthJourneyFund::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * Sends code, userId and rewardId, with nulls kept; rewardId is an Int, so it cannot be null.
     * The shape matches receiveVipReward, which differs only in its path and result type.
     */
    override fun receiveGrowthJourneyFund(userId: String?, rewardId: Int, code: String?): Observable<ReceiveGrowthJourneyFund> {
        val url: String = getCachedUrl(getGoUrlHeader(),"/ReceiveGrowthJourneyFund")
        val params: MutableMap<String, Any?> = RequestParams().apply {
                    put("code", code)
            put("userId", userId)
            put("rewardId", rewardId)
        }
        return requestGeneric(url, params, ReceiveGrowthJourneyFund::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * Like getGrowthJourneyFund, it sends an empty RequestParams and returns the Observable as is.
     * Unlike that method, it is not an override.
     */
    fun getUserVipRenewRewardList(): Observable<UserVipRenewReward> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/GetUserVipRenewRewardList")
        return requestGeneric(url, RequestParams(), UserVipRenewReward::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * Posts to the go host's ReceiveVipRewards path with the same three parameters as
     * receiveGrowthJourneyFund, and decodes the reply as ReceiveVipReward.
     */
    override fun receiveVipReward(userId: String?, rewardId: Int, code: String?): Observable<ReceiveVipReward> {
        val url: String = getCachedUrl(getGoUrlHeader(),"/ReceiveVipRewards")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("code", code)
            put("userId", userId)
            put("rewardId", rewardId)
        }
        return requestGeneric(url, params, ReceiveVipReward::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * Adds the client's platform and version next to userId and code. A null version is sent as
     * "", while userId and code keep null.
     */
    override fun receiveAdReward(userId: String?, code: String?): Observable<ReceiveAdReward> {
        val url: String = getCachedUrl(getGoUrlHeader(),"/ReceiveAdReward")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("userId", userId)
            put("platform", platform)
            put("version", version ?: "")
            put("code", code)
        }
        return requestGeneric(url, params, ReceiveAdReward::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * Puts its four arguments under the keys a, b, c and d in argument order, keeping null Strings
     * as null. The reply is decoded as GuideTaskReward, the same type receiveTaskReward returns.
     */
    fun finishGuideTask(a: String?, b: Int, c: String?, d: Int): Observable<GuideTaskReward> {
        val url: String = getCachedUrl(getGoUrlHeader(),"/FinishGuideTask")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("a", a)
            put("b", b)
            put("c", c)
            put("d", d)
        }
        return requestGeneric(url, params, GuideTaskReward::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * userId is stored under the key a, not userId, and a null is kept as null.
     */
    fun getGuideTaskList(userId: String?): Observable<GuideTaskList> {
        val url: String = getCachedUrl(getGoUrlHeader(),"/GetGuideTaskList")
        val params: MutableMap<String, Any?> = RequestParams()
        params["a"] = userId
        return requestGeneric(url, params, GuideTaskList::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * The keys are shifted against the parameter names: userId goes under a, parameter a under b,
     * and parameter b under c. So saveGuideTaskStepLog("u1", 2, 5) sends a=u1, b=2, c=5.
     */
    fun saveGuideTaskStepLog(userId: String?, a: Int, b: Int): Observable<BaseResponse> {
        val url: String = getCachedUrl(getGoUrlHeader(),"/SaveGuideTaskStepLog")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("a", userId)
            put("b", a)
            put("c", b)
        }
        return requestGeneric(url, params, BaseResponse::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * Sends userId with null kept, plus the client's platform and version, with version sent as ""
     * when null. removeRecommendUsers sends exactly the same three keys to another path.
     */
    override fun getRecommendUsers(userId: String?): Observable<RecommendUserList> {
        val url: String = getCachedUrl(getGoUrlHeader(),"/GetRecommendUsersList")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("userId", userId)
            put("platform", platform)
            put("version", version ?: "")
        }
        return requestGeneric(url, params, RecommendUserList::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * type and id are sent under their own names. Only id can be null, and it is stored as null.
     */
    fun getIsNewUser(type: Int, id: String?): Observable<NewUserResult> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/GetIsNewUser")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("type", type)
            put("id", id)
        }
        return requestGeneric(url, params, NewUserResult::class.java, true, EncryptionMode.AUTO)
    }


    /**
     * Posts userId, roomId and type to the app-live host's VerifyAdministrator path with
     * EncryptionMode.UNENCRYPTED, and decodes the reply as InviteInfo.
     */
    override fun getInviteList(roomId: Int, userId: String?, type: Int): Observable<InviteInfo> {

        val url: String = getCachedUrl(getAppLiveUrlHeader(),"/VerifyAdministrator")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("userId", userId)
            put("roomId", roomId)
            put("type", type)
        }
        return requestGeneric(url, params, InviteInfo::class.java, true, EncryptionMode.UNENCRYPTED)
    }


    /**
     * Sends userId and roomId, unencrypted, to AgreeAddAdministrator. refuseAddAdministrator
     * builds the same map and differs only in the path.
     */
    override fun agreeAddAdministrator(roomId: Int, userId: String?): Observable<MessageResponse> {
        val url: String =getCachedUrl(getAppLiveUrlHeader(),"/AgreeAddAdministrator")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("userId", userId)
            put("roomId", roomId)
        }
        return requestGeneric(url, params, MessageResponse::class.java, true, EncryptionMode.UNENCRYPTED)
    }

    /**
     * Mirrors agreeAddAdministrator with the RefuseAddAdministrator path; both decode
     * MessageResponse.
     */
    override fun refuseAddAdministrator(roomId: Int, userId: String?): Observable<MessageResponse> {
        val url: String =getCachedUrl(getAppLiveUrlHeader(),"/RefuseAddAdministrator")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("userId", userId)
            put("roomId", roomId)
        }
        return requestGeneric(url, params, MessageResponse::class.java, true, EncryptionMode.UNENCRYPTED)
    }

    /**
     * Sends roomId, page and pageSize as the Ints given, with no user id and no bounds check here.
     * So page 0 or a negative pageSize reaches the request unchanged.
     */
    override fun getApplyAdministrators(roomId: Int, page: Int, pageSize: Int): Observable<ApplyAdministratorResult> {
        val url: String = getCachedUrl(getAppLiveUrlHeader(),"/GetApplyAdministratorList")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("roomId", roomId)
            put("page", page)
            put("pageSize", pageSize)
        }
        return requestGeneric(url, params, ApplyAdministratorResult::class.java, true, EncryptionMode.UNENCRYPTED)
    }

    /**
     * Sends roomId and userId, with a null userId as "", to VerifyMicrophoneModel on the app-live
     * host. Like roomMicrophoneModelSetting, which uses the same host, it is not an override.
     */
    suspend fun verifyMicrophoneModel(roomId: Int, userId: String?): Flow<ToastResponse> {
        val url: String = getCachedUrl(getAppLiveUrlHeader(),"/VerifyMicrophoneModel")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("roomId", roomId)
            put("userId", userId ?: "")
        }

        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, ToastResponse::class.java, true, strategy).toFlow()
    }

    /**
     * The path depends on banType: BAN_TO_POST reads GetUserSpeakList and BAN_TO_MIC reads
     * GetUserSingList, both with the same four parameters. Any other BanType returns
     * Observable.empty(), which completes with no item and no error. In that case a subscriber
     * sees only completion, and no request is built.
     */
    override fun getAdminList(banType: BanType, roomId: Int, adminId: String?, page: Int, pageSize: Int): Observable<AdminListInfo> {
        // Declared without a value so that each when branch can assign it once. The else branch
        // returns first, so url is always set before it is used.
        val url: String?
        when (banType) {
            BanType.BAN_TO_POST -> url = getCachedUrl(getAppLiveUrlHeader(),"/GetUserSpeakList")
            BanType.BAN_TO_MIC -> url = getCachedUrl(getAppLiveUrlHeader(),"/GetUserSingList")
            // other ban types have no list to load
            else -> return Observable.empty()
        }
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("roomId", roomId)
            put("adminId", adminId)
            put("page", page)
            put("pageSize", pageSize)
        }
        return requestGeneric(url, params, AdminListInfo::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * Sends userId and shareId, with a null userId kept as null, and returns the Observable
     * without toFlow.
     */
    fun addUserSickOfShare(userId: String?, shareId: Int): Observable<BaseResponse> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/AddUserSickOfShare")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("userId", userId)
            put("shareId", shareId)
        }
        // This call uses request rather than requestGeneric, even though the parameters are built
        // the same way.
        return request(url, params, BaseResponse::class.java, true)
    }

    /**
     * Sends the same three keys as getRecommendUsers, to RemoveRecommendUsers, and decodes the
     * reply as BaseResponse.
     */
    fun removeRecommendUsers(userId: String?): Observable<BaseResponse>{
        val url: String = getCachedUrl(getGoUrlHeader(), "/RemoveRecommendUsers")
        val params: MutableMap<String, Any?> = RequestParams().apply {
            put("userId", userId)
            put("platform", platform)
            put("version", version ?: "")
        }
        return requestGeneric(url, params, BaseResponse::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * Uses the snake_case key user_id rather than the userId key its neighbours use, with null
     * sent as "". The path is GetYTModelList on the app-live host.
     */
    override suspend fun searchYoutubeSongs(userId: String?): Flow<YoutubeSongList> {
        val url: String = getCachedUrl(getAppLiveUrlHeader(),"/GetYTModelList")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("user_id", userId ?: "")
        }
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, YoutubeSongList::class.java, true, strategy).toFlow()
    }

    /**
     * The four optional values go under a1 to a4 in the order a, b, c, d, not in parameter order.
     * For updateYTModelList("u1", null, "x", null, 3), the map holds user_id=u1, a1=x, a2="",
     * a3=3, a4="". Because d is an Int?, a4 holds either an Int or an empty string.
     */
    suspend fun updateYTModelList(userId: String?, d: Int?, a: String?, b: String?, c: Int): Flow<BaseResponse> {
        val url: String = getCachedUrl(getAppLiveUrlHeader(),"/UpdateYTModelList")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("user_id", userId ?: "")
            put("a1", a ?: "")
            put("a2", b ?: "")
            put("a3", c)
            put("a4", d ?: "")
        }
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, BaseResponse::class.java, true, strategy).toFlow()
    }
    /**
     * songListName is stored as the CharSequence itself, with null as "". postComment, by
     * contrast, converts its CharSequence with toString first.
     */
    override suspend fun createSelroVex(userId: String?, songListName: CharSequence?): Flow<NewSelroVexInfo> {
        val url: String = getCachedUrl(getAppLiveUrlHeader(), "/SaveYoutubeSongList")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("userId", userId ?: "")
            put("songListName", songListName ?: "")
        }
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, NewSelroVexInfo::class.java, true, strategy).toFlow()
    }

    /**
     * Sends userId, songListId and songListName with the same null handling as createSelroVex; the
     * reply decodes as ToastResponse. This method is not an override.
     */
    suspend fun updateYoutubeSongList(userId: String?, songListId: Int, songListName: CharSequence?): Flow<ToastResponse> {
        val url: String = getCachedUrl(getAppLiveUrlHeader(), "/UpdateYoutubeSongList")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("userId", userId ?: "")
            put("songListId", songListId)
            put("songListName", songListName ?: "")
        }
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, ToastResponse::class.java, true, strategy).toFlow()
    }

    /**
     * Sends only userId, with null as "", and the Int songListId, to DelYoutubeSongList.
     */
    override suspend fun delYoutubeSongList(userId: String?, songListId: Int): Flow<ToastResponse> {
        val url: String = getCachedUrl(getAppLiveUrlHeader(), "/DelYoutubeSongList")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("userId", userId ?: "")
            put("songListId", songListId)
        }
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, ToastResponse::class.java, true, strategy).toFlow()
    }

    /**
     * idList and cancelIdList arrive already formatted as strings and are sent as given, with null
     * as "". isAll is an Int here and is passed as is, unlike the album methods that turn a
     * Boolean into 1 or 0.
     */
    override suspend fun delYoutubeSongListDetail(userId: String?, songListId: Int, idList: String?, isAll: Int, cancelIdList: String?): Flow<ToastResponse> {
        val url: String = getCachedUrl(getAppLiveUrlHeader(),"/DelYoutubeSongListDetail")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("userId", userId ?: "")
            put("songListId", songListId)
            put("isAll", isAll)
            put("cancelIdList", cancelIdList ?: "")
            put("idList", idList ?: "")
        }
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, ToastResponse::class.java, true, strategy).toFlow()
    }

    /**
     * This is the only request in this client that uses EncryptionMode.ENCRYPTED. curUserId and
     * userId are sent as "" when null, and isHomepage is sent as the Int given.
     */
    override suspend fun getGiftAchievement(curUserId: String?, userId: String?, isHomepage: Int): Flow<GiftAchievement> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/GetGiftAchievementInfo")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("curUserId", curUserId ?: "")
            put("userId", userId ?: "")
            put("isHomepage", isHomepage)
        }
        val strategy: EncryptionMode = EncryptionMode.ENCRYPTED
        return requestGeneric(url, params, GiftAchievement::class.java, true, strategy).toFlow()
    }

    /**
     * Posts to SaveShareYoutubeVideoInfo on the go host. urlList and songGroupIdList are sent as
     * preformatted strings, each as "" when null.
     */
    override suspend fun mineTo(userId: String?, urlList: String?, songGroupIdList: String?): Flow<MineToResult> {
        val url: String =getCachedUrl(getGoUrlHeader(),"/SaveShareYoutubeVideoInfo")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("userId", userId ?: "")
            put("urlList", urlList ?: "")
            put("songGroupIdList", songGroupIdList ?: "")
        }
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, MineToResult::class.java, true, strategy).toFlow()
    }

    /**
     * Carries the same keys as delYoutubeSongListDetail plus selectSongIdList. Every String is
     * sent as "" when null, and the two Ints are passed as given.
     */
    override suspend fun moveYoutubeSongListDetail(userId: String?, songListId: Int, idList: String?, isAll: Int, cancelIdList: String?, selectSongIdList: String?): Flow<ToastResponse> {
        val url: String = getCachedUrl(getAppLiveUrlHeader(), "/MoveYoutubeSongListDetail")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("userId", userId ?: "")
            put("songListId", songListId)
            put("idList", idList ?: "")
            put("isAll", isAll)
            put("cancelIdList", cancelIdList ?: "")
            put("selectSongIdList", selectSongIdList ?: "")
        }
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, ToastResponse::class.java, true, strategy).toFlow()
    }

    /**
     * The URL is the ApiUrls.GET_WECHAT_USERINFO_URL constant, not a getCachedUrl result, so the
     * HostManager host headers play no part. appid and code are non-null parameters, and the
     * request is unencrypted.
     */
    override fun loginUser(appid: String, code: String): Observable<LoginUserInfo?>? {
        val url: String = ApiUrls.GET_WECHAT_USERINFO_URL
        val params: MutableMap<String, Any?> = RequestParams()
        params["appid"] = appid
        params["code"] = code
        return requestGeneric(url, params, LoginUserInfo::class.java, true, EncryptionMode.UNENCRYPTED)
    }

    /**
     * idToken is non-null by signature and is sent unencrypted to the Heroku host's servlet v3
     * GetGoogleUserInfo path. The parsed LoginUserInfo comes back through the Observable.
     */
    override fun getLoginUserInfo(idToken: String): Observable<LoginUserInfo> {
        val url: String = getCachedUrl(getHerokuUrlHeader(), "/servlet/v3/GetGoogleUserInfo")
        val params: MutableMap<String?, Any?> = RequestParams()
        params["idToken"] = idToken
        return requestGeneric(url, params, LoginUserInfo::class.java, true, EncryptionMode.UNENCRYPTED)
    }


    /**
     * Takes its URL from ApiUrls.SET_PUSH and sends the client's platform and channelId together
     * with userId and set, each as "" when null. The Observable from requestEncrypted is turned
     * into a Flow.
     */
    override suspend fun setPush(userId: String?, set: String?): Flow<BaseResponse> {
        val url: String = ApiUrls.SET_PUSH
        val params = RequestParams()
        params["platform"] = platform
        params["channel_id"] = channelId
        params["user_id"] = userId ?: ""
        params["set"] = set ?: ""
        // requestEncrypted with SIMPLE_CODE is used only here; the keys are snake_case
        // (channel_id, user_id) like the other ApiUrls endpoints.
        return requestEncrypted(url, params, BaseResponse::class.java, EncryptionMode.SIMPLE_CODE).toFlow()
    }



    /**
     * Unlike setPush this method is not an override, and unlike setPush it sends a null
     * userId as is instead of as "".
     */
    fun getUserPushSet(userId: String?): Observable<NotificationSettings> {
        val url: String = ApiUrls.GET_USER_PUSH_SET
        val params: MutableMap<String?, Any?> = RequestParams()
        params["platform"] = platform
        params["channel_id"] = channelId
        params["user_id"] = userId
        // The response is parsed as UserPushSet and then mapped by BootstrapFactory.DEFAULT_INSTANCE
        // into the NotificationSettings type the caller receives.
        return requestGeneric(url, params, UserPushSet::class.java, true, EncryptionMode.UNENCRYPTED).map(BootstrapFactory.DEFAULT_INSTANCE) as Observable<NotificationSettings>
    }


    /**
     * Builds the third-party login form for ApiUrls.THIRD_LOGIN. It carries the client's platform,
     * channel_id, version and device_id, the caller's type and id, and profile fields from
     * userInfo. When userInfo or one of its fields is null, the fallback is used: a null userInfo
     * sends gender 1 and empty nick_name, head_url, province, city and intro. The request is
     * unencrypted.
     */
    override fun updateLoginUserInfo(type: Int, id: String?, userInfo: LoginUserInfo?): Observable<LoginUserInfo?>? {
        val url: String = ApiUrls.THIRD_LOGIN
        val params: MutableMap<String?, Any?> = RequestParams()
        params["platform"] = platform
        params["channel_id"] = channelId
        params["version"] = version ?: ""
        params["type"] = type
        params["id"] = id
        params["device_id"] = deviceId ?: ""
        params["channel_id"] = channelId
        params["platform"] = platform
        params["gender"] = userInfo?.gender ?: "1"
        params["nick_name"] = userInfo?.nickName ?: ""
        params["head_url"] = userInfo?.headUrl ?: ""
        params["province"] = userInfo?.province ?: ""
        params["city"] = userInfo?.city ?: ""
        params["intro"] = userInfo?.intro ?: ""

        // isSimulator holds what DeviceInfo.isFlagEnabled() returns, or "" when that is null.
        params["isSimulator"] = DeviceInfo.isFlagEnabled() ?: ""

        return requestGeneric(url, params, LoginUserInfo::class.java, true, EncryptionMode.UNENCRYPTED)
    }

    /**
     * The URL is built inline in the call. userId and userList keep null as null, while version
     * falls back to "".
     */
    fun saveRecommendUser(userId: String?, userList: String?): Observable<BaseResponse?>? {
        val params: MutableMap<String?, Any?> = RequestParams()
        params["userId"] = userId
        params["platform"] = platform
        params["version"] = version ?: ""
        params["userList"] = userList
        return requestGeneric(getCachedUrl(getHerokuUrlHeader(), "/servlet/v5/SaveRecommendUser"), params, BaseResponse::class.java, true, EncryptionMode.AUTO)
    }


    /**
     * Unlike the Flow-returning methods, this one suspends until a value arrives: first() takes
     * the first YouTubeSongListDetail and cancels the rest of the collection. If the flow
     * completes with no value, first() throws NoSuchElementException in the caller. lastId and
     * pageSize are sent as the Ints given.
     */
    override suspend fun getYouTubeSongListDetail(userId: String?, songListId: Int, lastId: Int, pageSize: Int): YouTubeSongListDetail {
        val url: String = getCachedUrl(getAppLiveUrlHeader(), "/ShowYoutubeSongListDetail")
        val params: MutableMap<String?, Any?> = RequestParams().apply {
            put("userId", userId ?: "")
            put("songListId", songListId)
            put("lastId", lastId)
            put("pageSize", pageSize)
        }

        // awaits the response directly instead of returning a flow
        val paramsStrategy: EncryptionMode = EncryptionMode.AUTO
        // Awaiting the first reply returns the parsed detail object, so errors surface in the calling
        // coroutine instead of through a stream.
        return requestEncrypted(url, params, YouTubeSongListDetail::class.java, paramsStrategy).toFlow().first()
    }

    /**
     * Passes the VerifyAddBgmParam object to requestGeneric in place of a RequestParams map. The
     * request is unencrypted, and the Observable is returned as is.
     */
    override fun verifyAddBgm(param: VerifyAddBgmParam?): Observable<VerifyAddBGMResult?>? {
        val url: String = getCachedUrl(getAppLiveUrlHeader(), "/VerifyAddBGMList")
        return requestGeneric(url, param, VerifyAddBGMResult::class.java, true, EncryptionMode.UNENCRYPTED)
    }

    /**
     * userId and videoId are sent as "" when null, to the app-live host's VerifyYoutubeLinkFail
     * path.
     */
    suspend fun verifyYoutubeLinkFail(userId: String?, videoId: String?): Flow<ToastResponse?>? {
        val url: String = getCachedUrl(getAppLiveUrlHeader(), "/VerifyYoutubeLinkFail")
        val params: MutableMap<String?, Any?> = RequestParams()
        params["userId"] = userId ?: ""
        params["videoId"] = videoId ?: ""
        val strategy: EncryptionMode = EncryptionMode.AUTO
        return requestGeneric(url, params, ToastResponse::class.java, true, strategy).toFlow()
    }

    // The ApiService2 requests below have no request of their types elsewhere in the client: each
    // posts its arguments under their own names to the go host's path of the same name.

    override suspend fun sendDanyin(danyinId: Int, fromUserId: String?): Flow<Result> {
        // Result here is com.daldatia.network.Result: the explicit import takes precedence over
        // Kotlin's default kotlin.Result. The same holds for every method below that decodes
        // Result.
        val url: String = getCachedUrl(getGoUrlHeader(), "/SendDanyin")
        val params = RequestParams().apply {
            put("danyinId", danyinId)
            put("fromUserId", fromUserId ?: "")
        }
        return requestGeneric(url, params, Result::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * This method is not suspend, yet it returns a Flow. id and value are each sent as "" when
     * null.
     */
    override fun submit(id: String?, value: String?): Flow<BaseResponse2> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/Submit")
        val params = RequestParams().apply {
            put("id", id ?: "")
            put("value", value ?: "")
        }
        return requestGeneric(url, params, BaseResponse2::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * Sends id and state, and returns the Observable without toFlow.
     */
    override fun updateState(id: String?, state: Int): Observable<BaseResponse2> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/UpdateState")
        val params = RequestParams().apply {
            put("id", id ?: "")
            put("state", state)
        }
        return requestGeneric(url, params, BaseResponse2::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * needCorrect is put as a Boolean, not turned into 1 or 0 as isAll is in the album methods.
     * arr is joined with a bare comma, so arrayOf("p1", "p2") is sent as "p1,p2" and a null array
     * as "".
     */
    override suspend fun uploadPhotos(userId: String?, ktv: Int, isUpdate: Int, needCorrect: Boolean, arr: Array<String>?): Flow<Result> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/UploadPhotos")
        val params = RequestParams().apply {
            put("userId", userId ?: "")
            put("ktv", ktv)
            put("isUpdate", isUpdate)
            put("needCorrect", needCorrect)
            put("arr", arr?.joinToString(",") ?: "")
        }
        return requestGeneric(url, params, Result::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * idx and groupLevel are sent as the Ints given; id and type are sent as "" when null.
     */
    override fun getGroupLevelInfo(id: String?, idx: Int, type: String?, groupLevel: Int): Observable<GroupLevelInfo> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/GetGroupLevelInfo")
        val params = RequestParams().apply {
            put("id", id ?: "")
            put("idx", idx)
            put("type", type ?: "")
            put("groupLevel", groupLevel)
        }
        return requestGeneric(url, params, GroupLevelInfo::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * Sends only id, with null as "", and decodes BaseResponse2.
     */
    override fun requestById(id: String?): Observable<BaseResponse2> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/RequestById")
        val params = RequestParams().apply {
            put("id", id ?: "")
        }
        return requestGeneric(url, params, BaseResponse2::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * isDeep goes in as a Boolean, and arr is joined with "," the same way uploadPhotos joins it.
     * The user is sent under the key uid, not userId.
     */
    override suspend fun submitSong(uid: String?, songId: Int, isDeep: Boolean, arr: Array<String>?): Flow<Result> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/SubmitSong")
        val params = RequestParams().apply {
            put("uid", uid ?: "")
            put("songId", songId)
            put("isDeep", isDeep)
            put("arr", arr?.joinToString(",") ?: "")
        }
        return requestGeneric(url, params, Result::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * albumId and photoId are both Strings here, whereas deleteUserPhoto sends an Int photoId.
     */
    override suspend fun deletePhoto(albumId: String?, photoId: String?): Flow<BaseResponse2> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/DeletePhoto")
        val params = RequestParams().apply {
            put("albumId", albumId ?: "")
            put("photoId", photoId ?: "")
        }
        return requestGeneric(url, params, BaseResponse2::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * Sends only id, with null as "", and decodes GiftDetailInfo.
     */
    override fun getGiftDetail(id: String?): Observable<GiftDetailInfo> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/GetGiftDetail")
        val params = RequestParams().apply {
            put("id", id ?: "")
        }
        return requestGeneric(url, params, GiftDetailInfo::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * Both ids are Ints, so no null replacement is needed.
     */
    override fun getGroupRecord(groupId: Int, recordId: Int): Observable<GroupRecordInfo> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/GetGroupRecord")
        val params = RequestParams().apply {
            put("groupId", groupId)
            put("recordId", recordId)
        }
        return requestGeneric(url, params, GroupRecordInfo::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * This method is not suspend, though it returns a Flow of ToastResponse.
     */
    override fun getToast(id: String?): Flow<ToastResponse> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/GetToast")
        val params = RequestParams().apply {
            put("id", id ?: "")
        }
        return requestGeneric(url, params, ToastResponse::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * ktv is a String in this request, while uploadPhotos and submitDanyinRecord send an Int under
     * the same key.
     */
    override suspend fun publishDanyin(uid: String?, itemId: Int, title: String?, danyinId: Int, ktv: String?): Flow<Result> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/PublishDanyin")
        val params = RequestParams().apply {
            put("uid", uid ?: "")
            put("itemId", itemId)
            put("title", title ?: "")
            put("danyinId", danyinId)
            put("ktv", ktv ?: "")
        }
        return requestGeneric(url, params, Result::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * Overloaded with the single-argument getUserProfile further down. Both post to
     * GetUserProfile, but this one adds type and goes straight through requestGeneric rather than
     * through ask.
     */
    override fun getUserProfile(type: Int, userId: String?): Observable<UserProfile> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/GetUserProfile")
        val params = RequestParams().apply {
            put("type", type)
            put("userId", userId ?: "")
        }
        return requestGeneric(url, params, UserProfile::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * arr is joined with "," and a null array becomes "", as in uploadPhotos.
     */
    override suspend fun updateSongState(songId: String?, state: Int, arr: Array<String>?): Flow<BaseResponse2> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/UpdateSongState")
        val params = RequestParams().apply {
            put("songId", songId ?: "")
            put("state", state)
            put("arr", arr?.joinToString(",") ?: "")
        }
        return requestGeneric(url, params, BaseResponse2::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * page and appId are sent as the Ints given, and identify as "" when null.
     */
    override fun loadRoomPage(identify: String?, page: Int, appId: Int): Observable<BaseResponse2> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/LoadRoomPage")
        val params = RequestParams().apply {
            put("identify", identify ?: "")
            put("page", page)
            put("appId", appId)
        }
        return requestGeneric(url, params, BaseResponse2::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * Overloaded with the two-argument bindEmail below, and both post to BindEmail. This one sends
     * accountId, type and code and returns an Observable of EmailBindStatus. The other sends email
     * and code and returns a Flow of BaseResponse.
     */
    override fun bindEmail(accountId: String?, type: String?, code: String?): Observable<EmailBindStatus> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/BindEmail")
        val params = RequestParams().apply {
            put("accountId", accountId ?: "")
            put("type", type ?: "")
            put("code", code ?: "")
        }
        return requestGeneric(url, params, EmailBindStatus::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * count is an Int?, so the map holds either the number or "" when it is null. For report("a",
     * null, null, null, 1), the form is type=a, count="", groupId="", phone="", ktv=1.
     */
    override suspend fun report(type: String?, count: Int?, groupId: String?, phone: String?, ktv: Int): Flow<BaseResponse2> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/Report")
        val params = RequestParams().apply {
            put("type", type ?: "")
            put("count", count ?: "")
            put("groupId", groupId ?: "")
            put("phone", phone ?: "")
            put("ktv", ktv)
        }
        return requestGeneric(url, params, BaseResponse2::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * The platform parameter shadows the client's own platform value. So the String the caller
     * passes, or "" for null, is what goes out under platform.
     */
    override fun loginByEmail(email: String?, password: String?, platform: String?): Observable<EmailLoginResult> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/LoginByEmail")
        val params = RequestParams().apply {
            put("email", email ?: "")
            put("password", password ?: "")
            put("platform", platform ?: "")
        }
        return requestGeneric(url, params, EmailLoginResult::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * Overloaded with the four-argument getUserAccountInfo below, which posts to the same path
     * through ask and returns a Flow. This one sends only available.
     */
    override fun getUserAccountInfo(available: Int): Observable<UserAccountInfo> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/GetUserAccountInfo")
        val params = RequestParams().apply {
            put("available", available)
        }
        return requestGeneric(url, params, UserAccountInfo::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * key and value are free strings sent under the keys key and value, each as "" when null.
     */
    override fun updateProfile(key: String?, value: String?): Observable<BaseResponse2> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/UpdateProfile")
        val params = RequestParams().apply {
            put("key", key ?: "")
            put("value", value ?: "")
        }
        return requestGeneric(url, params, BaseResponse2::class.java, true, EncryptionMode.AUTO)
    }

    override suspend fun deleteUserPhoto(userId: String?, photoId: Int): Flow<Result> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/DeleteUserPhoto")
        val params = RequestParams().apply {
            put("userId", userId ?: "")
            put("photoId", photoId)
        }
        return requestGeneric(url, params, Result::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * Sends only type and decodes GuideTaskReward, the same type finishGuideTask returns.
     */
    override fun receiveTaskReward(type: Int): Observable<GuideTaskReward> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/ReceiveTaskReward")
        val params = RequestParams().apply {
            put("type", type)
        }
        return requestGeneric(url, params, GuideTaskReward::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * Sends six values. The four Strings uid, danyinId, password and code become "" when null, and
     * songId and ktv go in as Ints.
     */
    override suspend fun submitDanyinRecord(uid: String?, songId: Int, danyinId: String?, ktv: Int, password: String?, code: String?): Flow<Result> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/SubmitDanyinRecord")
        val params = RequestParams().apply {
            put("uid", uid ?: "")
            put("songId", songId)
            put("danyinId", danyinId ?: "")
            put("ktv", ktv)
            put("password", password ?: "")
            put("code", code ?: "")
        }
        return requestGeneric(url, params, Result::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * This method is not suspend, but it returns a Flow of TipResponse. payType is sent as the Int
     * given, and the three Strings are sent as "" when null.
     */
    override fun sendTip(action: String?, groupId: String?, userId: String?, payType: Int): Flow<TipResponse> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/SendTip")
        val params = RequestParams().apply {
            put("action", action ?: "")
            put("groupId", groupId ?: "")
            put("userId", userId ?: "")
            put("payType", payType)
        }
        return requestGeneric(url, params, TipResponse::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * Sends only sessionKey, with null as "", and returns a Flow without being suspend.
     */
    override fun checkSession(sessionKey: String?): Flow<BaseResponse2> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/CheckSession")
        val params = RequestParams().apply {
            put("sessionKey", sessionKey ?: "")
        }
        return requestGeneric(url, params, BaseResponse2::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * content is converted with toString before it is stored, so a StringBuilder or a styled
     * Android text is sent as its plain characters. A null content becomes "".
     */
    override suspend fun postComment(title: String?, appId: Int, content: CharSequence?): Flow<Result> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/PostComment")
        val params = RequestParams().apply {
            put("title", title ?: "")
            put("appId", appId)
            put("content", content?.toString() ?: "")
        }
        return requestGeneric(url, params, Result::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * picPath is sent as a plain string value; this method reads and attaches no file.
     */
    override suspend fun uploadPicture(title: String?, picPath: String?): Flow<Result> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/UploadPicture")
        val params = RequestParams().apply {
            put("title", title ?: "")
            put("picPath", picPath ?: "")
        }
        return requestGeneric(url, params, Result::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * Like picPath in uploadPicture, filePath is sent only as text. songId and appId go in as
     * Ints.
     */
    override suspend fun uploadSongFile(songId: Int, filePath: String?, appId: Int): Flow<BaseResponse2> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/UploadSongFile")
        val params = RequestParams().apply {
            put("songId", songId)
            put("filePath", filePath ?: "")
            put("appId", appId)
        }
        return requestGeneric(url, params, BaseResponse2::class.java, true, EncryptionMode.AUTO).toFlow()
    }

    /**
     * Sends privacy and userId, each as "" when null, and returns the Observable as is.
     */
    override fun setPrivacy(privacy: String?, userId: String?): Observable<BaseResponse2> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/SetPrivacy")
        val params = RequestParams().apply {
            put("privacy", privacy ?: "")
            put("userId", userId ?: "")
        }
        return requestGeneric(url, params, BaseResponse2::class.java, true, EncryptionMode.AUTO)
    }

    /**
     * Sends password and code next to userId, each as "" when null. The reply decodes as
     * UserVipRenewReward, the same type getUserVipRenewRewardList returns.
     */
    override fun receiveVipRenewReward(userId: String?, password: String?, code: String?): Observable<UserVipRenewReward> {
        val url: String = getCachedUrl(getGoUrlHeader(), "/ReceiveVipRenewReward")
        val params = RequestParams().apply {
            put("userId", userId ?: "")
            put("password", password ?: "")
            put("code", code ?: "")
        }
        return requestGeneric(url, params, UserVipRenewReward::class.java, true, EncryptionMode.AUTO)
    }

    // The requests AbstractRepository hands on to this client that it had nowhere: each is a post to
    // the go server's path of its name, with its fields in order (a null sent as "").

    private fun <T> ask(path: String, cls: Class<T>, vararg fields: Any?): Observable<T> {
        // ask walks fields two at a time: even positions are keys and odd positions are values.
        val params = RequestParams()
        var i = 0
        // The loop runs only while a value follows the key, so a trailing key without a value is
        // dropped. With fields ("userId", "u1", "page", 2, "x"), it stores userId=u1 and page=2,
        // then stops at i=4 because 4 + 1 < 5 is false.
        while (i + 1 < fields.size) {
            // A key that is not a String throws ClassCastException here. A null value becomes "",
            // and a repeated key keeps the last value, as with any MutableMap put.
            params[fields[i] as String] = fields[i + 1] ?: ""
            i += 2
        }
        // Every ask request goes to the go host with EncryptionMode.AUTO. Callers that return a
        // Flow convert the Observable with toFlow themselves.
        return requestGeneric(getCachedUrl(getGoUrlHeader(), path), params, cls, true, EncryptionMode.AUTO)
    }

    /**
     * type is the first field sent, then userId; ask turns a null userId into "".
     */
    fun getAlbumDetail(type: Int, userId: String?): Flow<AlbumResponse> =
        ask("/GetAlbumDetail", AlbumResponse::class.java, "type", type, "userId", userId).toFlow()

    fun getAlbumTips(userId: String?): Flow<AlbumTips> =
        ask("/GetAlbumTips", AlbumTips::class.java, "userId", userId).toFlow()

    /**
     * Sends email and code to BindEmail through ask, so either one becomes "" when null.
     */
    fun bindEmail(email: String?, code: String?): Flow<BaseResponse> =
        ask("/BindEmail", BaseResponse::class.java, "email", email, "code", code).toFlow()

    fun updateUserFlag(userId: String?, flag: Int): Observable<BaseResponse> =
        ask("/UpdateUserFlag", BaseResponse::class.java, "userId", userId, "flag", flag)

    /**
     * size is sent under pageSize, refresh as 1 or 0, and ids joined with a bare comma. A null ids
     * array yields null, which ask turns into "". For ids arrayOf("3", "4"), the form carries
     * ids=3,4.
     */
    fun getAlbumList(userId: String?, page: Int, size: Int, refresh: Boolean, ids: Array<String>?): Flow<AlbumResponse> =
        ask("/GetAlbumList", AlbumResponse::class.java, "userId", userId, "page", page, "pageSize", size,
            "refresh", if (refresh) 1 else 0, "ids", ids?.joinToString(",")).toFlow()

    /**
     * Sends only userId, which ask turns into "" when null. The two-argument overload also sends
     * type.
     */
    fun getUserProfile(userId: String?): Observable<UserProfile> =
        ask("/GetUserProfile", UserProfile::class.java, "userId", userId)

    fun submitUserAction(userId: String?): Observable<BaseResponse> =
        ask("/SubmitUserAction", BaseResponse::class.java, "userId", userId)

    fun getPhotoDetail(photoId: String?): Flow<PhotoDetailResult> =
        ask("/GetPhotoDetail", PhotoDetailResult::class.java, "photoId", photoId).toFlow()

    /**
     * Uses the same encoding as the paged getAlbumList above, without pageSize. GetPhotoList is a
     * different path from the GetPhotoAlbumDetail path of getPhotoList.
     */
    fun getPhotoList(userId: String?, page: Int, refresh: Boolean, ids: Array<String>?): Flow<AlbumResponse> =
        ask("/GetPhotoList", AlbumResponse::class.java, "userId", userId, "page", page,
            "refresh", if (refresh) 1 else 0, "ids", ids?.joinToString(",")).toFlow()

    /**
     * Here the album id is a String, and the name goes under photoAlbumName. The three-argument
     * updatePhotoAlbum instead sends an Int photoAlbumId and sends albumName through addParam.
     */
    fun updatePhotoAlbum(albumId: String?, name: String?): Flow<BaseResponse> =
        ask("/UpdatePhotoAlbum", BaseResponse::class.java, "photoAlbumId", albumId, "photoAlbumName", name).toFlow()

    /**
     * The song list id is a String sent under songListId, and keyWord is sent as "" when null.
     */
    fun getYouTubeSongListDetail(userId: String?, page: Int, listId: String?, size: Int, keyWord: String?): Flow<AlbumResponse> =
        ask("/GetYoutubeSongListDetail", AlbumResponse::class.java, "userId", userId, "page", page, "songListId", listId,
            "pageSize", size, "keyWord", keyWord).toFlow()

    fun getSelroVex(userId: String?, bookId: String?, page: Int): Flow<SelroVexResult> =
        ask("/GetSelroVex", SelroVexResult::class.java, "userId", userId, "bookId", bookId, "page", page).toFlow()

    fun getProfiles(type: Int, userId: String?): Observable<ProfileResult> =
        ask("/GetProfiles", ProfileResult::class.java, "type", type, "userId", userId)

    /**
     * albumId is sent under photoAlbumId, the key every album request through ask uses for it.
     */
    fun deleteAlbum(userId: String?, albumId: String?, token: String?): Flow<UserDeleteAlbum> =
        ask("/DeleteAlbum", UserDeleteAlbum::class.java, "userId", userId, "photoAlbumId", albumId, "token", token).toFlow()

    /**
     * ids are joined with a bare comma, unlike the ", " of delPhoto, and albumId is an Int here.
     */
    fun deletePhotos(userId: String?, albumId: Int, ids: Array<String>?): Flow<BaseResponse> =
        ask("/DeletePhotos", BaseResponse::class.java, "userId", userId, "photoAlbumId", albumId, "ids", ids?.joinToString(",")).toFlow()

    fun getSystemMessages(page: Int, userId: String?): Observable<MessageResponse> =
        ask("/GetSystemMessages", MessageResponse::class.java, "page", page, "userId", userId)

    fun updateSetting(userId: String?, type: Int, value: Int): Observable<BaseResponse> =
        ask("/UpdateSetting", BaseResponse::class.java, "userId", userId, "type", type, "value", value)

    fun getMoreAlbums(userId: String?, albumId: String?, page: Int): Flow<MoreAlbumResult> =
        ask("/GetMoreAlbums", MoreAlbumResult::class.java, "userId", userId, "photoAlbumId", albumId, "page", page).toFlow()

    /**
     * albumId is an Int?, so ask sends either the number or "" for null. The other four values
     * follow it in argument order.
     */
    fun addAlbumPhoto(userId: String?, albumId: Int?, url: String?, description: String?, type: Int): Flow<BaseResponse> =
        ask("/AddAlbumPhoto", BaseResponse::class.java, "userId", userId, "photoAlbumId", albumId, "url", url,
            "description", description, "type", type).toFlow()

    fun updateUserField(userId: String?, value: String?): Observable<BaseResponse> =
        ask("/UpdateUserField", BaseResponse::class.java, "userId", userId, "value", value)

    /**
     * Suspends for the first CommentPage. If the flow completes with no value, first() throws
     * NoSuchElementException.
     */
    suspend fun getComments(photoId: String?, page: Int, size: Int, type: Int): CommentPage =
        ask("/GetPhotoComments", CommentPage::class.java, "photoId", photoId, "page", page, "pageSize", size, "type", type).toFlow().first()

    /**
     * content is turned into a String before it reaches ask. A null content therefore becomes null
     * and is then sent as "".
     */
    fun pinPhoto(photoId: String?, content: CharSequence?): Flow<PhotoPinResult> =
        ask("/PinPhoto", PhotoPinResult::class.java, "photoId", photoId, "content", content?.toString()).toFlow()

    /**
     * profile is serialized to a JSON string with MvpTransformerFactory.getGson().toJson and sent
     * as one field. A null profile yields null, which ask sends as "".
     */
    fun updateUserProfile(type: Int, userId: String?, profile: UserProfile?): Observable<UserProfile> =
        ask("/UpdateUserProfile", UserProfile::class.java, "type", type, "userId", userId, "profile", profile?.let { MvpTransformerFactory.getGson().toJson(it) })

    fun getAlbumsByType(userId: String?, type: Int): Flow<AlbumResponse> =
        ask("/GetAlbumsByType", AlbumResponse::class.java, "userId", userId, "type", type).toFlow()

    /**
     * Sends the album id, refresh as 1 or 0, and the ids joined with ","; the reply decodes as
     * CreateAlbumResult.
     */
    fun movePhotos(albumId: String?, refresh: Boolean, ids: Array<String>?): Flow<CreateAlbumResult> =
        ask("/MovePhotos", CreateAlbumResult::class.java, "photoAlbumId", albumId, "refresh", if (refresh) 1 else 0,
            "ids", ids?.joinToString(",")).toFlow()

    /**
     * Sends six fields in the order userId, page, keyWord, pageSize, type, extra. type here is a
     * String, unlike the Int type of getAlbumsByType.
     */
    fun searchAlbums(userId: String?, page: Int, keyWord: String?, size: Int, type: String?, extra: String?): Flow<AlbumResponse> =
        ask("/SearchAlbums", AlbumResponse::class.java, "userId", userId, "page", page, "keyWord", keyWord, "pageSize", size,
            "type", type, "extra", extra).toFlow()

    /**
     * Posts userId, account, token and type to the same GetUserAccountInfo path as the
     * one-argument overload, but returns a Flow.
     */
    fun getUserAccountInfo(userId: String?, account: String?, token: String?, type: Int): Flow<UserAccountInfo> =
        ask("/GetUserAccountInfo", UserAccountInfo::class.java, "userId", userId, "account", account, "token", token, "type", type).toFlow()

    fun addAlbum(userId: String?): Flow<AddAlbumResult> =
        ask("/AddAlbum", AddAlbumResult::class.java, "userId", userId).toFlow()

    /**
     * name is converted with toString, and the Int type is placed between the album id and the
     * name.
     */
    fun renameAlbum(albumId: String?, type: Int, name: CharSequence?): Flow<AlbumResponse> =
        ask("/RenameAlbum", AlbumResponse::class.java, "photoAlbumId", albumId, "type", type, "photoAlbumName", name?.toString()).toFlow()

    fun getAlbumInfo(userId: String?, albumId: String?): Flow<AlbumResponse> =
        ask("/GetAlbumInfo", AlbumResponse::class.java, "userId", userId, "photoAlbumId", albumId).toFlow()

    fun likePhoto(type: Int, photoId: String?, action: Int): Flow<BaseResponse> =
        ask("/LikePhoto", BaseResponse::class.java, "type", type, "photoId", photoId, "action", action).toFlow()

    /**
     * All three arguments are non-null by signature. The reply decodes as PurchaseResult and is
     * returned as an Observable.
     */
    fun verifyPurchase(userId: String, productId: String, token: String): Observable<PurchaseResult> =
        ask("/VerifyPurchase", PurchaseResult::class.java, "userId", userId, "productId", productId, "token", token)

    /**
     * Sends userId and keyWord, and decodes UserProfile, the type both getUserProfile overloads
     * return.
     */
    fun searchUser(userId: String?, keyWord: String?): Observable<UserProfile> =
        ask("/SearchUser", UserProfile::class.java, "userId", userId, "keyWord", keyWord)

    /**
     * Emits one BaseResponse2 per upstream ResponseBody; the upstream fixes how many elements there are
     * and when they arrive.
     */
    class UpdatePhotoPositionFlow(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<BaseResponse2> {

        /**
         * FlowCollector that transforms the response body to BaseResponse2
         */
        class UpdatePhotoPositionCollector<T>(
            private val collector: FlowCollector<BaseResponse2>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            override suspend fun emit(value: T) {
                // The unchecked cast throws ClassCastException if the upstream flow emits anything
                // other than ResponseBody; the generic T only exists to satisfy FlowCollector.
                val responseBody = value as ResponseBody
                // A new transformer is requested for every body with the encryptionMode fixed at
                // construction, so one flow instance decodes every body with one mode.
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(BaseResponse2::class.java, encryptionMode)
                // If transform throws, the exception leaves emit before anything is passed on, so
                // the downstream never receives a partial result.
                val result = transformer.transform(responseBody)
                // emit suspends until the downstream collector has finished with the value. This
                // keeps results in upstream order.
                collector.emit(result)
            }
        }

        // Every call to collect creates a fresh collector and collects the upstream again. So
        // collecting this flow twice runs the upstream twice if the upstream starts anew on each
        // collection.
        override suspend fun collect(collector: FlowCollector<BaseResponse2>) {
            flow.collect(UpdatePhotoPositionCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Wraps an upstream of ResponseBody values and hands back ToastResponse values, one for each,
     * in arrival order. An upstream that completes empty yields an empty flow.
     */
    class DelPhotoFlow(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<ToastResponse> {

        /**
         * FlowCollector that transforms the response body to ToastResponse
         */
        class DelPhotoCollector<T>(
            private val collector: FlowCollector<ToastResponse>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            /**
             * The cast fails with ClassCastException for non-ResponseBody values; downstream emit runs in
             * the collector's coroutine, so a slow consumer suspends the upstream.
             */
            override suspend fun emit(value: T) {
                val responseBody = value as ResponseBody
                // For ToastResponse, the class argument fixes what the JSON is parsed into, and
                // encryptionMode is the one given at construction.
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode)
                val result = transformer.transform(responseBody)
                collector.emit(result)
            }
        }

        /**
         * Collection is delegated entirely to the upstream; this class holds no state between
         * collections.
         */
        override suspend fun collect(collector: FlowCollector<ToastResponse>) {
            flow.collect(DelPhotoCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Decodes each ResponseBody into BaseResponse2, the same as UpdatePhotoPositionFlow.
     */
    class UpdateYtModelListFlow(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<BaseResponse2> {

        /**
         * FlowCollector that transforms the response body to BaseResponse2
         */
        class UpdateYtModelListCollector<T>(
            private val collector: FlowCollector<BaseResponse2>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            /**
             * Follows the same steps as UpdatePhotoPositionCollector: cast, build a BaseResponse2
             * transformer for encryptionMode, transform, then emit.
             */
            override suspend fun emit(value: T) {
                val responseBody = value as ResponseBody
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(BaseResponse2::class.java, encryptionMode)
                val result = transformer.transform(responseBody)
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<BaseResponse2>) {
            flow.collect(UpdateYtModelListCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Decodes each ResponseBody into CreateAlbumResult, the type createAlbum and
     * createAlbumWithPhotos return.
     */
    class DelPhotoAlbumFlow(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<CreateAlbumResult> {

        /**
         * FlowCollector that transforms the response body to CreateAlbumResult
         */
        class DelPhotoAlbumCollector<T>(
            private val collector: FlowCollector<CreateAlbumResult>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            override suspend fun emit(value: T) {
                // value is cast to ResponseBody before decoding, so any other upstream type throws
                // ClassCastException here.
                val responseBody = value as ResponseBody
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(CreateAlbumResult::class.java, encryptionMode)
                val result = transformer.transform(responseBody)
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<CreateAlbumResult>) {
            flow.collect(DelPhotoAlbumCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Decodes each ResponseBody into ToastResponse.
     */
    class UpdateYouTubeSongListFlow(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<ToastResponse> {

        /**
         * FlowCollector that transforms the response body to ToastResponse
         */
        class UpdateYouTubeSongListCollector<T>(
            private val collector: FlowCollector<ToastResponse>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            override suspend fun emit(value: T) {
                val responseBody = value as ResponseBody
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode)
                val result = transformer.transform(responseBody)
                collector.emit(result)
            }
        }

        /**
         * Passes the three constructor values straight into a new UpdateYouTubeSongListCollector
         * for this collection.
         */
        override suspend fun collect(collector: FlowCollector<ToastResponse>) {
            flow.collect(UpdateYouTubeSongListCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Decodes each ResponseBody into ToastResponse.
     */
    class DelYouTubeSongListDetailFlow(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<ToastResponse> {

        /**
         * FlowCollector that transforms the response body to ToastResponse
         */
        class DelYouTubeSongListDetailCollector<T>(
            private val collector: FlowCollector<ToastResponse>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            override suspend fun emit(value: T) {
                val responseBody = value as ResponseBody
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode)
                val result = transformer.transform(responseBody)
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<ToastResponse>) {
            flow.collect(DelYouTubeSongListDetailCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Decodes each ResponseBody into BaseResponse2.
     */
    class ValidateEmailAddressFlow(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<BaseResponse2> {

        /**
         * FlowCollector that transforms the response body to BaseResponse2
         */
        class ValidateEmailAddressCollector<T>(
            private val collector: FlowCollector<BaseResponse2>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            override suspend fun emit(value: T) {
                // The cast, the transform and the emit run in order for each body, so a failure in
                // any step stops the collection at that body.
                val responseBody = value as ResponseBody
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(BaseResponse2::class.java, encryptionMode)
                val result = transformer.transform(responseBody)
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<BaseResponse2>) {
            flow.collect(ValidateEmailAddressCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Decodes each ResponseBody into ToastResponse.
     */
    class DelYoutubeSongListFlow(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<ToastResponse> {

        /**
         * FlowCollector that transforms the response body to ToastResponse
         */
        class DelYoutubeSongListCollector<T>(
            private val collector: FlowCollector<ToastResponse>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            override suspend fun emit(value: T) {
                val responseBody = value as ResponseBody
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode)
                val result = transformer.transform(responseBody)
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<ToastResponse>) {
            flow.collect(DelYoutubeSongListCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Implements Function1, so it can be passed wherever a (RequestParams) -> Unit is expected.
     */
    class EmailQueryMapBuilder(
        private val userId: String?,
        private val email: String?
    ) : Function1<RequestParams, Unit> {

        /**
         * Writes both keys on every call, so a second invoke on the same map replaces the earlier
         * values rather than adding entries.
         */
        override fun invoke(params: RequestParams) {
            // Put userId (may be null, use empty string)
            params["userId"] = userId ?: ""
            
            // Put email (may be null, use empty string)
            params["email"] = email ?: ""
        }
    }


    /**
     * A (RequestParams) -> Unit that writes only userId, with null as "".
     */
    class UserIdQuery(private val userId: String?) : (RequestParams) -> Unit {
        override fun invoke(map: RequestParams) {
            map["userId"] = userId ?: ""
        }
    }

    /**
     * Writes four keys: the three Strings become "" for null, and type stays an Int. For example,
     * EmailCodeQuery(null, "e1", "42", 2) writes userId="", email=e1, code=42, type=2.
     */
    class EmailCodeQuery(
        private val userId: String?,
        private val email: String?,
        private val code: String?,
        private val type: Int
    ) : (RequestParams) -> Unit {
        override fun invoke(map: RequestParams) {
            map["userId"] = userId ?: ""
            map["email"] = email ?: ""
            map["code"] = code ?: ""
            map["type"] = type
        }
    }


    /**
     * Album list flow
     */
    class ModelListFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<AlbumListResult> {


        @OptIn(InternalCoroutinesApi::class)
        override suspend fun collect(collector: FlowCollector<AlbumListResult>) {
            flow.collect(ModelListFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        /**
         * T is erased at run time, so the cast to ResponseBody in emit is the only check on what
         * the upstream sends.
         */
        class ModelListFlowEmitter<T>(
            private val collector: FlowCollector<AlbumListResult>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {

            override suspend fun emit(value: T) {
                val data = value as ResponseBody
                // The transformer is built and applied in one expression for every body, parsing
                // into AlbumListResult with the encryptionMode fixed at construction.
                val datum = MvpTransformerFactory.encryptedJsonTransformer(AlbumListResult::class.java, encryptionMode).transform(data)
                collector.emit(
                    datum
                )
            }
        }
    }

    /**
     * jalsaRa flow
     */
    class YTModelListFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<YoutubeSongList> {
        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<YoutubeSongList>) {
            flow.collect(YTModelListFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        /**
         * Follows the same steps as ModelListFlowEmitter, with YoutubeSongList as the target type,
         * the type searchYoutubeSongs returns.
         */
        class YTModelListFlowEmitter<T>(
            private val collector: FlowCollector<YoutubeSongList>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ): FlowCollector<T> {
            override suspend fun emit(value: T) {
                val data = value as ResponseBody
                val datum = MvpTransformerFactory.encryptedJsonTransformer(YoutubeSongList::class.java, encryptionMode).transform(data)
                collector.emit(datum)
            }
        }
    }
    /**
     * SongList flow
     */
    class SongListInfoFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<SelroVexList> {
        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<SelroVexList>) {
            // One SelroVexList is emitted for each body; if decoding fails, no further bodies are
            // read.
            flow.collect(SongListInfoFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        class SongListInfoFlowEmitter<T>(
            private val collector: FlowCollector<SelroVexList>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ): FlowCollector<T> {
            /**
             * One SelroVexList is parsed per body, using the mode this emitter was built with.
             */
            override suspend fun emit(value: T) {
                val data = value as ResponseBody
                val datum = MvpTransformerFactory.encryptedJsonTransformer(SelroVexList::class.java, encryptionMode).transform(data)
                collector.emit(datum)
            }
        }
    }

    /**
     * movePhoto flow
     */
  class MovePhotoFlowCollector(
      private val flow: Flow<ResponseBody>,
      private val vipApiClient: VipApiClient,
      private val encryptionMode: EncryptionMode
  ): Flow<ToastResponse> {

      @InternalCoroutinesApi
      override suspend fun collect(collector: FlowCollector<ToastResponse>) {
          flow.collect(MovePhotoFlowEmitter(collector, vipApiClient, encryptionMode))
      }

      /**
       * Decodes into ToastResponse, the type movePhoto returns.
       */
      class MovePhotoFlowEmitter<T>(
          private val collector: FlowCollector<ToastResponse>,
          vipApiClient: VipApiClient,
          private val encryptionMode: EncryptionMode
      ): FlowCollector<T> {
          override suspend fun emit(value: T) {
              val data = value as ResponseBody
              val datum = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode).transform(data)
              collector.emit(datum)
          }
      }
  }

    /**
     * moveSongListDetail flow
     */
    class MoveSongListDetailFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<ToastResponse> {

        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<ToastResponse>) {
            flow.collect(MoveSongListDetailFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        /**
         * Performs the same cast, transform and emit as MovePhotoFlowEmitter; both produce
         * ToastResponse.
         */
        class MoveSongListDetailFlowEmitter<T>(
            private val collector: FlowCollector<ToastResponse>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ): FlowCollector<T> {
            override suspend fun emit(value: T) {
                val data = value as ResponseBody
                val datum = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode).transform(data)
                collector.emit(datum)
            }
        }
    }

    /**
     * roomMicrophoneSetting flow
     */
    class RoomMicrophoneSettingFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<BaseResponse2> {

        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<BaseResponse2>) {
            flow.collect(RoomMicrophoneSettingFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        /**
         * Produces BaseResponse2, while roomMicrophoneModelSetting decodes BaseResponse.
         */
        class RoomMicrophoneSettingFlowEmitter<T>(
            private val collector: FlowCollector<BaseResponse2>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ): FlowCollector<T> {
            override suspend fun emit(value: T) {
                val data = value as ResponseBody
                val datum = MvpTransformerFactory.encryptedJsonTransformer(BaseResponse2::class.java, encryptionMode).transform(data)
                collector.emit(datum)
            }
        }
    }

    /**
     * savePhotoAlbum flow
     */
    class SavePhotoAlbumFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<CreateAlbumResult> {

        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<CreateAlbumResult>) {
            flow.collect(SavePhotoAlbumFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        /**
         * Produces CreateAlbumResult, the type createAlbum decodes.
         */
        class SavePhotoAlbumFlowEmitter<T>(
            private val collector: FlowCollector<CreateAlbumResult>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ): FlowCollector<T> {
            override suspend fun emit(value: T) {
                val data = value as ResponseBody
                val datum = MvpTransformerFactory.encryptedJsonTransformer(CreateAlbumResult::class.java, encryptionMode).transform(data)
                collector.emit(datum)
            }
        }
    }


    /**
     * saveSongList flow
     */
    class SaveSongListFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<NewSelroVexInfo> {

        /**
         * Each saved song list reply becomes one NewSelroVexInfo.
         */
        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<NewSelroVexInfo>) {
            flow.collect(SaveSongListFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        /**
         * Produces NewSelroVexInfo, the type createSelroVex decodes.
         */
        class SaveSongListFlowEmitter<T>(
            private val collector: FlowCollector<NewSelroVexInfo>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ): FlowCollector<T> {
            override suspend fun emit(value: T) {
                val data = value as ResponseBody
                val datum = MvpTransformerFactory.encryptedJsonTransformer(NewSelroVexInfo::class.java, encryptionMode).transform(data)
                collector.emit(datum)
            }
        }
    }

    /**
     * saveShareVideoInfo flow
     */
    class SaveShareVideoInfoFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<MineToResult> {

        /**
         * Share video replies decode to MineToResult, one per upstream body.
         */
        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<MineToResult>) {
            flow.collect(SaveShareVideoInfoFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        /**
         * Produces MineToResult, the type mineTo decodes.
         */
        class SaveShareVideoInfoFlowEmitter<T>(
            private val collector: FlowCollector<MineToResult>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ): FlowCollector<T> {
            override suspend fun emit(value: T) {
                val data = value as ResponseBody
                val datum = MvpTransformerFactory.encryptedJsonTransformer(MineToResult::class.java, encryptionMode).transform(data)
                collector.emit(datum)
            }
        }
    }
}

/**
 * Adapts a flow of ResponseBody bodies into AlbumListResult values, one output per input, in upstream
 * order; vipApiClient is accepted but never read.
 */
class AlbumListCollector<T>(
    private val collector: FlowCollector<AlbumListResult>,
    vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast is the only type check: T is erased, so any upstream value that is
        // not an ResponseBody throws ClassCastException here, which propagates out of collect to the
        // caller.
        val body = value as ResponseBody
        // Decoding uses the encryptionMode fixed at construction. The AlbumListResult is emitted
        // before the next upstream body is handed in.
        val transform = MvpTransformerFactory.encryptedJsonTransformer(AlbumListResult::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }
}

/**
 * Decodes each ResponseBody into PhotoListResult, the type getPhotoList returns. It is declared at
 * top level, outside VipApiClient, unlike the nested flows above.
 */
class PhotoListFlow(
    private val source: Flow<ResponseBody>,
    private val vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : Flow<PhotoListResult> {
    /**
     * Every collection creates a new PhotoListCollector for the given downstream and collects
     * source with it.
     */
    override suspend fun collect(collector: FlowCollector<PhotoListResult>) {
        source.collect(
            PhotoListCollector(
                collector,
                vipApiClient,
                encryptionMode
            )
        )
    }
}

/**
 * Casts each value to ResponseBody and emits the parsed PhotoListResult; a value of another type
 * throws ClassCastException.
 */
class PhotoListCollector<T>(
    private val collector: FlowCollector<PhotoListResult>,
    vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val body = value as ResponseBody
        val transform = MvpTransformerFactory.encryptedJsonTransformer(PhotoListResult::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }
}

/**
 * Maps each ResponseBody body to a SimpleAlbumListResult, one output per input.
 */
class SimpleAlbumListFlow(
    private val source: Flow<ResponseBody>,
    private val vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : Flow<SimpleAlbumListResult> {
    override suspend fun collect(collector: FlowCollector<SimpleAlbumListResult>) {
        source.collect(
            SimpleAlbumListCollector(
                collector, vipApiClient,
                encryptionMode
            )
        )
    }
}

/**
 * Follows the same steps as PhotoListCollector, with SimpleAlbumListResult, the type
 * getSimpleAlbumList returns.
 */
class SimpleAlbumListCollector<T>(
    private val collector: FlowCollector<SimpleAlbumListResult>,
    vipApiClient: VipApiClient, private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val body = value as ResponseBody
        val transform = MvpTransformerFactory.encryptedJsonTransformer(SimpleAlbumListResult::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }

}

/**
 * Maps each ResponseBody body to a GiftAchievement, one output per input.
 */
class GiftAchievementFlow(
    private val source: Flow<ResponseBody>,
    private val vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : Flow<GiftAchievement> {
    override suspend fun collect(collector: FlowCollector<GiftAchievement>) {
        source.collect(
            GiftAchievementCollector(
                collector,
                vipApiClient,
                encryptionMode
            )
        )
    }
}

/**
 * Parses into GiftAchievement with whatever mode it was built with; getGiftAchievement itself uses
 * ENCRYPTED.
 */
class GiftAchievementCollector<T>(
    private val collector: FlowCollector<GiftAchievement>,
    vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val body = value as ResponseBody
        val transform = MvpTransformerFactory.encryptedJsonTransformer(GiftAchievement::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }

}

/**
 * Maps each ResponseBody body to an EmailBindStatus, one output per input.
 */
class EmailBindStatusFlow(
    private val source: Flow<ResponseBody>,
    private val vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : Flow<EmailBindStatus> {
    override suspend fun collect(collector: FlowCollector<EmailBindStatus>) {
        source.collect(
            EmailBindStatusCollector(
                collector,
                vipApiClient,
                encryptionMode
            )
        )
    }
}

/**
 * Parses into EmailBindStatus, the type getEmailBindStatus and the three-argument bindEmail
 * return.
 */
class EmailBindStatusCollector<T>(
    private val collector: FlowCollector<EmailBindStatus>,
    vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val body = value as ResponseBody
        val transform = MvpTransformerFactory.encryptedJsonTransformer(EmailBindStatus::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }

}

/**
 * Decodes into ToastResponse, the type verifyYoutubeLinkFail returns.
 */
class YoutubeLinkFailFlow(
    private val source: Flow<ResponseBody>,
    private val vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : Flow<ToastResponse> {
    override suspend fun collect(collector: FlowCollector<ToastResponse>) {
        source.collect(
            YoutubeLinkFailCollector(
                collector,
                vipApiClient,
                encryptionMode
            )
        )
    }
}

class YoutubeLinkFailCollector<T>(
    private val collector: FlowCollector<ToastResponse>,
    vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val body = value as ResponseBody
        val transform = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }

}

/**
 * Maps each ResponseBody body to an EmailLoginResult, one output per input.
 */
class EmailLoginFlow(
    private val source: Flow<ResponseBody>,
    private val vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : Flow<EmailLoginResult> {
    override suspend fun collect(collector: FlowCollector<EmailLoginResult>) {
        source.collect(
            EmailLoginCollector(
                collector,
                vipApiClient,
                encryptionMode
            )
        )
    }
}

/**
 * Parses into EmailLoginResult, the type emailBindOrLogin and loginByEmail return.
 */
class EmailLoginCollector<T>(
    private val collector: FlowCollector<EmailLoginResult>,
    vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val body = value as ResponseBody
        val transform = MvpTransformerFactory.encryptedJsonTransformer(EmailLoginResult::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }

}

/**
 * Decodes into ToastResponse, the type verifyMicrophoneModel returns.
 */
class MicrophoneModelFlow(
    private val source: Flow<ResponseBody>,
    private val vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : Flow<ToastResponse> {
    override suspend fun collect(collector: FlowCollector<ToastResponse>) {
        source.collect(
            MicrophoneModelCollector(
                collector,
                vipApiClient,
                encryptionMode
            )
        )
    }
}

class MicrophoneModelCollector<T>(
    private val collector: FlowCollector<ToastResponse>,
    vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    /**
     * As with the other collectors, the decoded value is emitted in the collector's coroutine. An
     * exception from the downstream therefore propagates back through this emit to the upstream.
     */
    override suspend fun emit(value: T) {
        val body = value as ResponseBody
        val transform = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }

}
