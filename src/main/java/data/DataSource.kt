/*
 * Folds the network and database calls into one type by extending ApiService, ApiService2 and
 * DatabaseRepository, and adds the calls below on top. Results come in several shapes: RxJava
 * Observable, Flowable or Completable, a coroutine Flow, or a plain value from a suspend call.
 * Each caller must consume the shape its method declares.
 */
package data

import album.MoreAlbumResult
import album.PhotoDetailResult
import androidx.lifecycle.LiveData
import app.album2.CreateAlbumResult
import app.album2.PhotoListResult
import app.chorus.BaseResponse
import app.chorus.DownloadTask2
import app.chorus.EmailBindStatus
import app.chorus.MessageResponse
import app.chorus.UnShelveMap
import app.chorus.UploadUrlResponse
import app.data.SongInfo
import app.guide.GuideTaskList
import app.guide.GuideTaskReward
import app.live.room.BanType
import app.store.UserVipRenewReward
import app.util.NotificationSettings
import com.daldatia.base.ApiService
import com.daldatia.base.ApiService2
import com.daldatia.base.DatabaseRepository
import comment.CommentPage
import gallery.UserDeleteAlbum
import gift2.GiftList
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import model.AlbumResponse
import model.AlbumTips
import app.chorus.SongTagList
import photo.AddAlbumResult
import photo.PhotoPinResult
import room.manager.ApplyAdministratorResult
import room.manager.InviteInfo
import selrovex.SelroVexResult
import signin.ProfileResult
import app.signin.UserProfile

/**
 * The app data calls AppRepository offers beside BaseRepository's: cache, albums and photos, guide
 * tasks, notification settings, account and startup. AbstractRepository implements them over its
 * network and database modules. The network calls themselves (ApiService, ApiService2) and the
 * local store (DatabaseRepository, a CacheStore) are reached through it too, as the presenters call
 * them on the repository.
 */
interface DataSource : ApiService, ApiService2, DatabaseRepository {
    /**
     * Generic in T, so the Observable emits the caller's own SongInfo subtype with no cast needed.
     */
    fun <T : SongInfo> wrapSongItem(songItem: T, flag: Int): Observable<T>

    /**
     * Reads with a Class, which cannot carry generic arguments; fetchAndCache takes a Gson
     * TypeToken for types such as lists of a class.
     */
    fun <T> readCache(local: String, clazz: Class<T>?): Observable<T>

    fun uploadFile(task: DownloadTask2): Observable<UploadUrlResponse>

    /**
     * Returns nothing, so callers cannot wait for or see the outcome; the same holds for
     * saveRecentEmoji and refreshNotificationSettings.
     */
    fun checkAccountBan()

    fun getGuideTasks(userId: String?): Observable<GuideTaskList>

    /**
     * T : Any rules out a nullable type, so Kotlin code cannot pass a null object; the Observable
     * is typed to the object saved.
     */
    fun <T : Any> saveToCache(local: String, obj: T): Observable<T>

    fun fetchNotificationSettings(userId: String?): Observable<NotificationSettings>

    fun <T> fetchAndCache(local: String, typeReference: TypeToken<T>?): Observable<T>

    fun getUnShelveMap(): Observable<UnShelveMap>

    fun getUserSongTypes(type: Int, userId: String?): Observable<SongTagList>

    /**
     * A Flowable rather than an Observable, so a subscriber can apply backpressure. userId is
     * non-null here, unlike most calls in this interface.
     */
    fun getGiftList(userId: String, roomId: Int, refresh: Boolean): Flowable<GiftList>

    fun banUser(banType: BanType, action: Int, roomId: Int, userId: String, userName: String, adminId: String?): Observable<app.chorus.BaseResponse2>

    fun saveRecentEmoji()

    /**
     * Completable: subscribers hear only completion or an error, never a value; the same goes for
     * loadAppStartup, logout and updateOutNetConfiguration.
     */
    fun loadEmojis(force: Boolean): Completable

    fun loadAppStartup(): Completable

    fun logout(userId: String?): Completable

    /**
     * Typed as Any, so an observer must check or cast what it receives.
     */
    fun getWelriNixLiveData(): LiveData<Any>

    @Throws(java.io.InvalidClassException::class)
    fun updateOutNetConfiguration(trigger: Int): Completable

    fun getString(resId: Int): String

    fun getUserChorusList(userId: String?, roomFlag: Int, page: Int, listType: Int, keyWord: String): Observable<SongTagList>

    fun refreshNotificationSettings(userId: String)

    /**
     * suspend and returning a Flow: the call must run in a coroutine, and the values then come
     * from collecting the returned Flow.
     */
    suspend fun getAlbumDetail(type: Int, userId: String?): Flow<AlbumResponse>

    suspend fun getAlbumTips(userId: String?): Flow<AlbumTips>

    fun applyAdministrator(roomId: Int, type: Int, action: Int): Observable<ApplyAdministratorResult>

    fun updateUserFlag(userId: String?, flag: Int): Observable<BaseResponse>

    fun getVipRenewReward(): Observable<UserVipRenewReward>

    fun receiveGuideTaskReward(userId: String?, taskId: Int, taskKey: String?, type: Int): Observable<GuideTaskReward>

    fun submitUserAction(userId: String?): Observable<BaseResponse>

    suspend fun getPhotoDetail(photoId: String?): Flow<PhotoDetailResult>

    fun getEmailBindStatus(userId: String?): Flow<EmailBindStatus>

    suspend fun getSelroVex(userId: String?, bookId: String?, page: Int): Flow<SelroVexResult>

    fun getProfiles(type: Int, userId: String?): Observable<ProfileResult>

    suspend fun deleteAlbum(userId: String?, albumId: String?, token: String?): Flow<UserDeleteAlbum>

    /**
     * ids maps to a Java String array and may be null, as in movePhotos, getPhotoList and
     * getAlbumList.
     */
    suspend fun deletePhotos(userId: String?, albumId: Int, ids: Array<String>?): Flow<BaseResponse>

    fun getSystemMessages(page: Int, userId: String?): Observable<MessageResponse>

    suspend fun getMoreAlbums(userId: String?, albumId: String?, page: Int): Flow<MoreAlbumResult>

    suspend fun addAlbumPhoto(userId: String?, albumId: Int?, url: String?, description: String?, type: Int): Flow<BaseResponse>

    fun updateUserField(userId: String?, value: String?): Observable<BaseResponse>

    /**
     * Unlike the other suspend calls, it returns the page itself rather than a Flow, so the caller
     * has the result when the call resumes.
     */
    suspend fun getComments(photoId: String?, page: Int, size: Int, type: Int): CommentPage

    suspend fun pinPhoto(photoId: String?, content: CharSequence?): Flow<PhotoPinResult>

    suspend fun getPhotos(albumId: String?, page: Int): Flow<PhotoListResult>

    fun updateUserProfile(type: Int, userId: String?, profile: UserProfile?): Observable<UserProfile>

    fun getInviteInfo(roomId: Int, userId: String?, type: Int): Observable<InviteInfo>

    suspend fun getAlbumsByType(userId: String?, type: Int): Flow<AlbumResponse>

    suspend fun movePhotos(albumId: String?, refresh: Boolean, ids: Array<String>?): Flow<CreateAlbumResult>

    suspend fun searchAlbums(userId: String?, page: Int, keyWord: String?, size: Int, type: String?, extra: String?): Flow<AlbumResponse>

    fun sendEmailCode(email: String): Flow<app.chorus.BaseResponse2>

    suspend fun addAlbum(userId: String?): Flow<AddAlbumResult>

    suspend fun renameAlbum(albumId: String?, type: Int, name: CharSequence?): Flow<AlbumResponse>

    suspend fun getAlbumInfo(userId: String?, albumId: String?): Flow<AlbumResponse>

    suspend fun likePhoto(type: Int, photoId: String?, action: Int): Flow<BaseResponse>

    fun searchUser(userId: String?, keyWord: String?): Observable<UserProfile>

    suspend fun getPhotoList(userId: String?, page: Int, refresh: Boolean, ids: Array<String>?): Flow<AlbumResponse>

    suspend fun getAlbumList(userId: String?, page: Int, size: Int, refresh: Boolean, ids: Array<String>?): Flow<AlbumResponse>

    /**
     * Like sendEmailCode, getEmailBindStatus and getUserAccountInfo, it is not suspend although it
     * returns a Flow, so it can be called outside a coroutine; only collecting needs one.
     */
    fun bindEmail(email: String?, code: String?): Flow<BaseResponse>

    fun getUserProfile(userId: String?): Observable<UserProfile>

    suspend fun updatePhotoAlbum(albumId: String?, name: String?): Flow<BaseResponse>

    suspend fun getYouTubeSongListDetail(userId: String?, page: Int, listId: String?, size: Int, keyWord: String?): Flow<AlbumResponse>

    fun submitReport(userId: String?, type: Int, targetId: String?, reason: String?, source: Int, content: String?, extra: String?): Observable<BaseResponse>

    fun getUserAccountInfo(userId: String?, account: String?, token: String?, type: Int): Flow<app.chorus.UserAccountInfo>
}
