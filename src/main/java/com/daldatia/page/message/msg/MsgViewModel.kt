/*
 * Backs a one-to-one or group chat screen: it keeps the chat partner's relation, loads and pages
 * stored messages, sends text, voice and picture messages, plays voice clips, and toggles
 * shielding and blacklisting. setIntent must run first, because setting relationInfo is what
 * persists the relation and makes the mediators rebuild messageList, title and chatBackground;
 * most other methods return silently while relationInfo is still empty. Results reach the view
 * only as (code, payload) pairs posted through setAction into actionData, and the message list is
 * changed in place rather than republished. Each send path builds a ChatMessage, stores it with
 * saveMessage to get its dbId, appends it with addMessage and then calls sendMessage, which runs
 * off the main thread. Voice playback and downloads go through the lazily built chatHelper queue
 * and its worker thread, which onDestroy3 stops.
 */
package com.daldatia.page.message.msg

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.media.ExifInterface
import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.DateFormats
import app.chorus.UserProfile3
import app.chat2.ChatManager
import app.chat2.PushServiceClient
import app.chat2.TaskQueue
import app.chat2.TaskRunner
import app.album.SongService
import chat.message.list.DownloadTaskMapper
import chat.message.list.SyncRecordRunnable
import com.daldatia.base.MvpPresenterImpl
import com.daldatia.base.MvvmViewModel
import com.daldatia.network.AppUtils
import com.daldatia.network.ResponseCallAdapter
import com.lorvevo.app.kge.R
import app.util.KuroAppUtils
import app.util.ImageUtils
import app.util.LogRecorder
import app.util.Checksum
import app.util.GamePrefs
import app.audio3.Logger2
import app.audio3.ImageLoader
import app.audio3.AppConfig
import app.audio3.launchInLifecycleScope
import app.ads.FileUtils
import app.ads.ActivityHolder
import app.picker.ActivateTask
import app.picker.ActivationHandler
import app.picker.ImagePicker
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import app.data.ItemSpec
import app.chatmodel.ChatMessage
import app.chat.model.SendResult
import app.chatmodel.ChatRelation
import app.exception.NetworkException
import callback.ResultCallback
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Acts as the screen's presenter and also as a ResultCallback, whose onResult only asks the view
 * to refresh.
 */
class MsgViewModel : MvvmViewModel<MsgInterface.MsgModel>(), MsgInterface.MsgPresenter, ResultCallback {
    /**
     * Kept so createJumpIntent can read the INTENT_CHAT_POSITION extra passed in by the caller.
     */
    private var intent: Intent? = null
    /**
     * Guards loadHistory against re-entry while a page is being merged into the list.
     */
    private var isLoading = false
    // File name of the last photo taken with the camera
    private var photoName: String? = null
    @JvmField
    val userInfo: MutableLiveData<UserProfile3> = MediatorLiveData()
    /**
     * Read from INTENT_RES_TYPE in setIntent. Values 1, 4 and 5 turn off asyncEnabled, 4 makes
     * createJumpIntent return the relation, and 5 makes onDestroy3 stop ChatManager.
     */
    var resType = 3
    private val liveType: MutableLiveData<Int> = MutableLiveData()
    /**
     * Only this LiveData's setValue is overridden. Each new relation is saved through ChatManager
     * in the lifecycle scope before observers see it, so the stored relation follows the in-memory
     * one.
     */
    private val relationInfo: MutableLiveData<ChatRelation> =
        object : MutableLiveData<ChatRelation>() {
            override fun setValue(value: ChatRelation) {
                this@MsgViewModel.launchInLifecycleScope {
                    ChatManager.getInstance().saveUserRelation(AppConfig.getUserId(), value.getTargetId(), value)
                }
                super.setValue(value)
            }
        }.also {
            // The forever observer posts code 1000 on every relation change, including the first
            // one from setIntent.
            it.observeForever { setAction(1000) }
        }
    /**
     * The single outgoing event stream; every setAction call and every userInfo change end up here
     * as a pair.
     */
    private val actionData: MediatorLiveData<Pair<Int, Any?>> =
        MediatorLiveData<Pair<Int, Any?>>().apply {
            addSource(userInfo) { value = Pair<Int, Any?>(2001, it) }
        }
    private val messageList: LiveData<List<ChatMessage>> =
        MediatorLiveData<List<ChatMessage>>().apply {
            // Reloads every stored message for the partner whenever the relation changes. Chat
            // type 3 reads from groupDao, all others from chatDao, and Int.MAX_VALUE is the bound
            // that loadHistory later replaces with a real dbId. A null result becomes an empty
            // ArrayList, which lets the in-place MutableList casts elsewhere work on this list.
            addSource(relationInfo) { relation ->
                val manager = ChatManager.getInstance()
                val uid = AppConfig.getUserId()
                value = if (relation.getChatType() == 3) {
                    manager.groupDao.queryChats(uid, relation.getTargetId(), Int.MAX_VALUE)
                } else {
                    manager.chatDao.queryChats(uid, relation.getTargetId(), Int.MAX_VALUE)
                } ?: ArrayList()
            }
        }
    /**
     * Whichever source fired last wins, so a later profile load replaces the relation's display
     * name with the nick name.
     */
    private val title: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(relationInfo) { value = it.getDisplayName() }
        addSource(userInfo) { value = it.nick_name }
    }
    private val chatBackground: MediatorLiveData<String> = MediatorLiveData<String>().apply {
        addSource(relationInfo) {
            // A background chosen for this chat takes precedence; otherwise the user's general
            // background is used.
            value = AppUtils.getUserChatBackground(AppConfig.getUserId(), it.getTargetId())
                ?: AppUtils.getUserBackground(AppConfig.getUserId())
        }
    }
    @JvmField
    val chatModel: Lazy<PushServiceClient> = lazy { PushServiceClient() }
    /**
     * Built on first access, which can be onDestroy3 if nothing was played. Messages sent to its
     * handler post code 1000, and the queue is given this view model as its database reference.
     */
    val chatHelper: TaskQueue by lazy {
        TaskQueue().apply {
            handler = Handler {
                setAction(1000)
                true
            }
            database = this@MsgViewModel
        }
    }
    // Whether the relation state has to be fetched before the menu is shown
    @JvmField
    var asyncEnabled = true

    /**
     * Routes voice output: 0 turns speaker routing off, 1 turns it on, and any other value is
     * ignored.
     */
    override fun setPlayMode(mode: Int) {
        when (mode) {
            0 -> chatHelper.notifier.setSpeakerRouting(false)
            1 -> chatHelper.notifier.setSpeakerRouting(true)
        }
    }

    /**
     * Runs on Dispatchers.Default. Note that shieldUser and unshieldUser take the user ids in
     * opposite order. Only on success are the in-memory flag and the stored flag6 updated and 2006
     * or 2007 posted with true. A false result posts nothing. A NetworkException posts 2008, and
     * any other exception posts 2006 or 2007 with false.
     */
    override fun setShielded(shield: Boolean) {
        val relation = relationInfo.value
        if (relation != null) {
            launchInLifecycleScope(Dispatchers.Default) {
                try {
                    val success = if (shield) {
                        chatModel.value.shieldUser(relation.getTargetId(), AppConfig.getUserId())
                    } else {
                        chatModel.value.unshieldUser(AppConfig.getUserId(), relation.getTargetId())
                    }
                    if (success) {
                        relation.setRelationFlag6(shield)
                        ChatManager.getInstance()
                            .setRelationFlag6(AppConfig.getUserId(), relation.getTargetId(), shield)
                        setAction(if (shield) 2006 else 2007, success)
                    }
                } catch (e: Exception) {
                    if (e is NetworkException) {
                        setAction(2008, null)
                    } else {
                        setAction(if (shield) 2006 else 2007, false)
                    }
                }
            }
        }
    }

    override fun deleteMessage(msgInfo: ChatMessage) {
        val msgType = msgInfo.msgType
        // Types 1 and 2 have no local file. Every other type has its database row removed and then
        // any cached file at the computed path deleted.
        if (msgType != 1 && msgType != 2) {
            val manager = ChatManager.getInstance()
            val messageId = msgInfo.dbId
            val url = ResponseCallAdapter.stringValueOf(msgInfo.toMap(), "url")
            val targetId = msgInfo.chatUserId
            val chatType = msgInfo.chatType
            val fileType = msgInfo.version
            if (chatType == 3) {
                manager.groupDao.deleteChat(messageId)
            } else {
                manager.chatDao.deleteChat(messageId)
            }
            // Received voice messages (type 3) are cached under a hash of the full record URL, the
            // same name playVoice uses when it downloads them. Everything else is stored under the
            // bare url value.
            val fileName = if (msgType == 3 && msgInfo.senderId != AppConfig.getUserId()) {
                Checksum.hash(KuroAppUtils.chatRecordUrl + url)
            } else {
                url
            }
            val path = KuroAppUtils.getChatMessageFilePath(fileName, targetId, fileType)
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        } else {
            val manager = ChatManager.getInstance()
            val messageId = msgInfo.dbId
            if (msgInfo.chatType == 3) {
                manager.groupDao.deleteChat(messageId)
            } else {
                manager.chatDao.deleteChat(messageId)
            }
        }
        // Removes the entry from the shared list in place, matching by equals, and then posts 1000
        // because messageList itself is not republished.
        val list = messageList.value
        if (list != null) {
            (list as MutableList<ChatMessage>).remove(msgInfo)
        }
        setAction(1000, null)
    }

    override fun updateChatBackground() {
        val relation = relationInfo.value
        if (relation != null) {
            val background = AppUtils.getUserChatBackground(AppConfig.getUserId(), relation.getTargetId())
            // Uses postValue, so this may be called from any thread.
            chatBackground.postValue(background ?: AppUtils.getUserBackground(AppConfig.getUserId()))
        }
    }

    /**
     * Resets the message's chatState to 0 and writes the encrypted extra JSON into column field6
     * of the row whose field0 equals dbId. It then either queues the clip for download or toggles
     * its playback, and makes sure the queue's worker thread is running. Database errors are
     * swallowed, so playback still proceeds.
     */
    override fun playVoice(msgInfo: ChatMessage) {
        val relation = relationInfo.value ?: return
        val extra = msgInfo.toMap()
        extra["chatState"] = 0
        msgInfo.setExtra(extra)
        val manager = ChatManager.getInstance()
        val extraJson = msgInfo.extStr
        val messageId = msgInfo.dbId
        if (relation.getChatType() == 3) {
            val groupChatDao = manager.groupDao
            // Locks on the DAO object so this raw update does not interleave with other users that
            // lock the same DAO, and closes the helper afterwards.
            synchronized(groupChatDao) {
                val args = arrayOf<Any?>(KuroAppUtils.encryptString(extraJson), messageId)
                try {
                    groupChatDao.dbHelper.writableDatabase
                        .execSQL("update group_chat_info set field6=? where field0=?", args)
                    groupChatDao.dbHelper.close()
                } catch (e: Exception) {
                }
            }
        } else {
            val chatDao = manager.chatDao
            synchronized(chatDao) {
                val args = arrayOf<Any?>(KuroAppUtils.encryptString(extraJson), messageId)
                try {
                    chatDao.dbHelper.writableDatabase.execSQL("update chat_info set field6=? where field0=?", args)
                    chatDao.dbHelper.close()
                } catch (e: Exception) {
                }
            }
        }
        if (extra.containsKey("url")) {
            val url = KuroAppUtils.chatRecordUrl + ResponseCallAdapter.stringValueOf(extra, "url")
            // Uses the same naming as deleteMessage: the user's own clips keep the raw url as
            // their file name, and received clips use the hash of chatRecordUrl plus url.
            val fileName = if (msgInfo.senderId == AppConfig.getUserId()) {
                ResponseCallAdapter.stringValueOf(extra, "url")
            } else {
                Checksum.hash(url)
            }
            val path: String? = KuroAppUtils.getChatMessageFilePath(fileName, relation.getTargetId(), msgInfo.version)
            val helper = chatHelper
            if (path != null) {
                val file = File(path)
                val length = file.length()
                // A file that exists with length 0 is treated as not downloaded.
                if (!file.exists() || length <= 0L) {
                    // Not downloaded yet: queue it unless it is already queued
                    var exist = false
                    for (element in helper.pending) {
                        if (element == url) {
                            exist = true
                            break
                        }
                    }
                    if (!exist) {
                        // currentId is pointed at the clip being fetched even before it exists on
                        // disk.
                        helper.currentId = path
                        // pending and pendingData are parallel lists kept at matching indices.
                        // When the queue is not empty the new entry goes to index 0, so the most
                        // recent tap is handled first.
                        if (helper.pending.size > 0) {
                            helper.pending.add(0, url)
                            helper.pendingData.add(0, path)
                        } else {
                            helper.pending.add(url)
                            helper.pendingData.add(path)
                        }
                    }
                } else {
                    // Toggle rule: tapping the clip that is current stops it and clears currentId,
                    // and tapping another stops the old one and plays the new one. Example: tap A
                    // plays A; tap A again stops it; tap B while A plays stops A and starts B.
                    val player = helper.notifier
                    if (player.playing) {
                        player.stop()
                    }
                    val currentPath = helper.currentId
                    if (currentPath != null && currentPath == path) {
                        helper.currentId = null
                    } else {
                        helper.currentId = path
                        helper.notifier.play(path, helper)
                    }
                }
                // The worker thread is created once; after that helper.thread stays non-null and
                // is reused.
                if (helper.thread == null) {
                    val thread = Thread(TaskRunner(helper))
                    helper.thread = thread
                    thread.start()
                }
            }
        }
        setAction(1000, null)
    }

    /**
     * Stores the message again under the current relation's chat type, replaces its dbId with the
     * new row's id and appends it to the list. It does not call sendMessage itself.
     */
    override fun resendMessage(msgInfo: ChatMessage) {
        val relation = relationInfo.value
        if (relation != null) {
            msgInfo.chatType = relation.getChatType()
            msgInfo.dbId = ChatManager.getInstance().saveMessage(
                AppConfig.getUserId(),
                relation.getTargetId(),
                relation.getDisplayName(),
                msgInfo,
                relation.getAvatarUrl()
            )
            addMessage(msgInfo)
        }
    }

    override fun sendCameraPhoto() {
        // Depends on takePhoto having set photoName first. The null oldPath skips the copy step in
        // sendPicture.
        sendPicture(null, photoName, false)
    }

    override fun syncRelation() {
        val relation = relationInfo.value
        if (relation != null) {
            // Runs the relation sync on the io scheduler and posts 1001 once it completes.
            val request = Completable.fromAction {
                ChatManager.getInstance().syncRelation(relation)
            }
            val callback = object : MvpPresenterImpl.EmptyObserver() {
                override fun onDone() {
                    setAction(1001)
                }
            }
            addSubscribe2(request, Schedulers.io(), callback, null)
        }
    }

    /**
     * Follows the same pattern as setShielded, using SongService and flag5 with codes 2004 and
     * 2005. Here only NetworkException is caught, and it posts 2008.
     */
    override fun blackList(black: Boolean) {
        val relation = relationInfo.value
        if (relation != null) {
            launchInLifecycleScope(Dispatchers.Default) {
                try {
                    val success = if (black) {
                        SongService.getInstance().addBlacklist(AppConfig.getUserId(), relation.getTargetId())
                    } else {
                        SongService.getInstance().removeBlacklist(relation.getTargetId(), AppConfig.getUserId())
                    }
                    if (success) {
                        relation.setRelationFlag5(black)
                        ChatManager.getInstance()
                            .setRelationFlag5(AppConfig.getUserId(), relation.getTargetId(), black)
                        setAction(if (black) 2004 else 2005, success)
                    }
                } catch (e: NetworkException) {
                    setAction(2008)
                }
            }
        }
    }

    override fun sendText(content: CharSequence?) {
        // Input is trimmed first. Text over 200 by GBK length posts 2002, blank text is dropped,
        // and anything else becomes a type 1 message stamped with the local time.
        val msgContent = content?.trim().toString()
        if (KuroAppUtils.getGbkLength(msgContent) > 200) {
            setAction(2002, null)
        } else if (!msgContent.isBlank()) {
            LogRecorder.getInstance().write("msgContent = $this")
            val relation = relationInfo.value
            if (relation != null) {
                val msgInfo = ChatMessage(
                    AppConfig.getUserId(),
                    1,
                    msgContent,
                    relation.getTargetId(),
                    true,
                    DateFormats.format("yyyy-MM-dd HH:mm:ss", Date(System.currentTimeMillis())),
                    relation.getChatType()
                )
                msgInfo.dbId = ChatManager.getInstance().saveMessage(
                    AppConfig.getUserId(),
                    relation.getTargetId(),
                    relation.getDisplayName(),
                    msgInfo,
                    relation.getAvatarUrl()
                )
                addMessage(msgInfo)
                sendMessage(msgInfo)
            }
        }
    }

    /**
     * Always hops to the main thread, so the background coroutines and Rx callbacks can call it.
     * An inactive observer of actionData only sees the latest pair.
     */
    fun setAction(what: Int, obj: Any? = null) {
        launchInLifecycleScope(Dispatchers.Main) {
            actionData.value = Pair(what, obj)
        }
    }

    override fun getRelationInfo(): MutableLiveData<ChatRelation> {
        return relationInfo
    }

    /**
     * Fills the extras read by the background picker screen. userId is null when no relation has
     * been set.
     */
    override fun fillBackgroundIntent(intent: Intent) {
        intent.putExtra("background_type", 2)
        intent.putExtra("userId", relationInfo.value?.getTargetId())
        intent.putExtra("request_activity", 1)
    }

    override fun takePhoto(activity: Activity, requestCode: Int) {
        val relation = relationInfo.value
        if (relation != null) {
            // The photo name is a hash of the current date string plus the partner id, and is kept
            // for sendCameraPhoto. The capture target uses the same path builder that sendPicture
            // later reads from.
            photoName = Checksum.hash(Date().toString() + relation.getTargetId())
            ImagePicker.startCaptureForPath(
                activity,
                KuroAppUtils.getChatMessageFilePath(photoName, relation.getTargetId(), true),
                requestCode
            )
        }
    }

    /**
     * Installs a DownloadTaskMapper bound to this view model as ChatManager's room listener and
     * sets a pref flag. onDestroy3 clears both.
     */
    override fun onCreate2(owner: LifecycleOwner) {
        super.onCreate2(owner)
        ChatManager.getInstance().initRelations(AppConfig.getUserId())
        ChatManager.getInstance().roomListener = DownloadTaskMapper(this)
        GamePrefs.putBoolean2("isChatCreateImg", true)
    }

    /**
     * Both arguments are ignored; any result simply triggers a refresh.
     */
    override fun onResult(path: String?, done: Boolean) {
        setAction(1000, null)
    }

    /**
     * Pages older history in front of the current list. The first message's dbId takes the place
     * of the Int.MAX_VALUE bound used for the initial load. Example: if the list starts at dbId
     * 120 and the query returns 20 rows, they are inserted at indices 0 to 19 and 1002 is posted
     * with 20, so the view can keep its scroll position.
     */
    @Synchronized
    override fun loadHistory() {
        if (isLoading) {
            return
        }
        isLoading = true
        val relation = relationInfo.value
        if (relation != null) {
            val list = messageList.value
            if (list != null && !list.isEmpty()) {
                val first = list[0]
                val manager = ChatManager.getInstance()
                val targetId = first.chatUserId
                val uid = AppConfig.getUserId()
                val messageId = first.dbId
                val newList = if (relation.getChatType() == 3) {
                    manager.groupDao.queryChats(uid, targetId, messageId)
                } else {
                    manager.chatDao.queryChats(uid, targetId, messageId)
                }
                if (!newList.isNullOrEmpty()) {
                    (list as MutableList<ChatMessage>).addAll(0, newList)
                    setAction(1002, newList.size)
                }
            }
        }
        isLoading = false
    }

    override fun isVoicePlaying(path: String): Boolean {
        val helper = chatHelper
        val currentPath = helper.currentId
        // True only when the path is the current one and the player reports that it is playing, so
        // a clip that is queued but not yet downloaded reads as not playing.
        return currentPath != null && path == currentPath && helper.notifier.playing
    }

    override fun getChatBackground(): MutableLiveData<String> {
        return chatBackground
    }

    override fun getUserInfo(): MutableLiveData<UserProfile3> {
        return userInfo
    }

    override fun showMenu() {
        val relation = relationInfo.value
        if (relation != null) {
            // With asyncEnabled the relation record is synced on the io scheduler before the menu
            // is built. Otherwise the menu is built at once from the cached relation. Either way
            // it is posted as 2009.
            if (asyncEnabled) {
                val request = Completable.fromAction(SyncRecordRunnable(this, relation))
                val callback = object : MvpPresenterImpl.EmptyObserver() {
                    override fun onDone() {
                        setAction(2009, buildMenuItems())
                    }
                }
                addSubscribe2(request, Schedulers.io(), callback, null)
            } else {
                setAction(2009, buildMenuItems())
            }
        }
    }

    override fun getAction(): LiveData<Pair<Int, Any?>> {
        return actionData
    }

    override fun getTitle(): LiveData<String> {
        return title
    }

    override fun getLiveType(): LiveData<Int> {
        return liveType
    }

    override fun onDestroy3() {
        super.onDestroy3()
        val helper = chatHelper
        // Marks the queue stopped, empties both parallel pending lists and halts the player, so no
        // further downloads or playback start after the screen closes.
        helper.stopped = true
        helper.pending.clear()
        helper.pendingData.clear()
        helper.notifier.stop()
        GamePrefs.remove2("isChatCreateImg")
        if (resType == 5) {
            ChatManager.getInstance().stop()
        }
        if (resType == 5) {
            ChatManager.getInstance().stop()
        }
        ChatManager.getInstance().roomListener = null
        ChatManager.getInstance().stateListener = null
        // Clears the unread count through the DAO that matches the chat type.
        val relation = relationInfo.value
        if (relation != null) {
            val manager = ChatManager.getInstance()
            val uid = AppConfig.getUserId()
            if (relation.getChatType() == 3) {
                manager.groupDao.clearUnread(uid)
            } else {
                manager.chatDao.clearUnread(uid)
            }
        }
    }

    override fun getAvatarUrl(msgInfo: ChatMessage): String {
        // Own messages use the icon path cached in prefs, falling back to the user head URL built
        // from the user id. The loaded partner profile supplies its own head_url. Any other sender
        // falls back to the headUrl carried by the message.
        if (msgInfo.senderId == AppConfig.getUserId()) {
            return GamePrefs.getString2(
                "KEY_USER_ICON_PATH",
                ImageLoader.joinUrl(KuroAppUtils.userHeadUrl, AppConfig.getUserId())
            )
        }
        val user = userInfo.value
        if (user != null && msgInfo.senderId == user.user_id) {
            return ImageLoader.joinUrl(KuroAppUtils.cdnIconBaseUrl, user.head_url)
        }
        return ImageLoader.joinUrl(KuroAppUtils.cdnIconBaseUrl, msgInfo.headUrl)
    }

    /**
     * Copies the picked image into the chat's file path under name, rejects it if it is over the
     * size limit, recompresses it in place with its EXIF rotation applied, then records its
     * dimensions and sends it as a type 4 message.
     */
    override fun sendPicture(oldPath: String?, name: String?, isOriginal: Boolean) {
        val relation = relationInfo.value ?: return
        val tempPath: String? = KuroAppUtils.getChatMessageFilePath(name, relation.getTargetId(), true)
        if (!oldPath.isNullOrEmpty() && tempPath != oldPath) {
            FileUtils.copyFile(oldPath, tempPath)
        }
        val overSize = FileUtils.isFileSizeAtLeast(
            GamePrefs.getLong2(KuroAppUtils.getStringById(R.string.SP_KEY_CHAT_IMG_SIZE), 5242880L),
            tempPath
        )
        if (overSize) {
            setAction(2003, null)
            return
        }
        if (tempPath != null) {
            // Compress into a temporary file, then write the rotated result back over tempPath
            val compressPath = FileUtils.getStorageRoot() + "MdkbKge/localpicalbum_temp"
            var stream: FileOutputStream? = null
            try {
                val format = ImageUtils.compressImage(compressPath, tempPath, null)
                // compressImage returns 0, 1 or 2. Format 0 leaves the copied file untouched; 1
                // and 2 rewrite it as PNG or JPEG from the compressed, rotated bitmap.
                if (format != 0) {
                    val file = File(tempPath)
                    // Rotation is read from the uncompressed copy, because the decoded bitmap is
                    // taken from the temporary compressed file.
                    val degree = ImageUtils.readExifRotation(file.absolutePath)
                    val bitmap = BitmapFactory.decodeFile(compressPath)
                    val rotated = if (degree != 0) {
                        ImageUtils.rotateBitmap(degree, bitmap)
                    } else {
                        bitmap
                    }
                    if (file.exists()) {
                        file.delete()
                    }
                    file.createNewFile()
                    stream = FileOutputStream(file)
                    if (format == 1) {
                        // Bitmap.compress ignores the quality argument for PNG, so only the JPEG
                        // path is lossy here.
                        rotated.compress(Bitmap.CompressFormat.PNG, 30, stream)
                    } else if (format == 2) {
                        rotated.compress(Bitmap.CompressFormat.JPEG, 60, stream)
                    }
                    bitmap?.recycle()
                    rotated?.recycle()
                    System.gc()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                FileUtils.deleteFile(compressPath)
                // After a failed rewrite the message is still sent if the target file kept any
                // content, and dropped if it is empty.
                if (File(tempPath).length() <= 0L) {
                    return
                }
            } finally {
                try {
                    // Runs on every path, so the temporary file is removed and the output stream
                    // closed even after an early return.
                    FileUtils.deleteFile(compressPath)
                    val out = stream
                    if (out != null) {
                        out.flush()
                        out.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Decodes only the bounds, so no pixel memory is used just to read the width and height.
        BitmapFactory.decodeFile(tempPath, options)
        val picWH = Point(options.outWidth, options.outHeight)
        val msgInfo = ChatMessage(
            AppConfig.getUserId(),
            4,
            "",
            relation.getTargetId(),
            true,
            DateFormats.format("yyyy-MM-dd HH:mm:ss", Date(System.currentTimeMillis())),
            relation.getChatType()
        )
        val swapSize = try {
            // Orientation is read from the file as it now is, after any rewrite above.
            val orientation = ExifInterface(tempPath!!).getAttributeInt("Orientation", -1)
            orientation == 3 || orientation == 6 || orientation == 8
        } catch (e: IOException) {
            false
        }
        // For orientations 3, 6 and 8 the stored width and height are swapped; for example, a 4000
        // by 3000 raw size becomes width 3000 and height 4000. This branch always writes image_org
        // as 0, while the other branch reflects isOriginal as "1" or "0".
        if (swapSize) {
            msgInfo.setExtra(
                hashMapOf<Any?, Any?>(
                    "url" to name,
                    "width" to picWH.y,
                    "height" to picWH.x,
                    "image_org" to 0
                )
            )
        } else {
            msgInfo.setExtra(
                hashMapOf<Any?, Any?>(
                    "url" to name,
                    "width" to picWH.x,
                    "height" to picWH.y,
                    "image_org" to if (isOriginal) "1" else "0"
                )
            )
        }
        msgInfo.dbId = ChatManager.getInstance().saveMessage(
            AppConfig.getUserId(),
            relation.getTargetId(),
            relation.getDisplayName(),
            msgInfo,
            relation.getAvatarUrl()
        )
        addMessage(msgInfo)
        sendMessage(msgInfo)
    }

    override fun sendMessage(msgInfo: ChatMessage) {
        // Marks the message as sending and not failed, both in memory and in the store (flag9 is
        // sending, flag10 is failed), and posts 1000 so the view shows progress. It then sends on
        // Dispatchers.Default. A null result, whether from a caught exception or from the server,
        // ends as failed.
        launchInLifecycleScope(Dispatchers.Default) {
            var result: SendResult? = null
            try {
                try {
                    msgInfo.sending = true
                    msgInfo.failed = false
                    ChatManager.getInstance().setChatFlag9(msgInfo.sending, msgInfo.dbId, msgInfo.chatType)
                    ChatManager.getInstance().setChatFlag10(msgInfo.failed, msgInfo.dbId, msgInfo.chatType)
                    setAction(1000)
                    result = ChatManager.getInstance().sendToServer(msgInfo, msgInfo.chatUserId)
                } catch (e: Exception) {
                    Logger2.logDebug(logTag2, e.message)
                }
            } catch (e: Throwable) {
                msgInfo.sending = false
                msgInfo.failed = true
                ChatManager.getInstance().setChatFlag9(msgInfo.sending, msgInfo.dbId, msgInfo.chatType)
                ChatManager.getInstance().setChatFlag10(msgInfo.failed, msgInfo.dbId, msgInfo.chatType)
                setAction(1000)
                throw e
            }
            val sendResult = result
            if (sendResult != null) {
                if (sendResult.code != 0) {
                    val dialogHelper = ActivationHandler.getInstance()
                    val code = sendResult.code
                    val tip = sendResult.message
                    val handled: Boolean
                    // Code 2000 opens the activation dialog on the current activity's UI thread
                    // with the server's message. Code -3 stores that message as a type 0 notice in
                    // the chat. Code -2 posts 2010 with valueB. Any other non-zero code simply
                    // marks the message failed.
                    if (code == 2000) {
                        val activity = ActivityHolder.getInstance().getCurrentActivity()
                        activity.runOnUiThread(ActivateTask(dialogHelper, activity, tip))
                        handled = true
                    } else {
                        handled = false
                    }
                    if (!handled) {
                        when (sendResult.code) {
                            -3 -> {
                                val relation = relationInfo.value
                                if (relation != null) {
                                    val notice = ChatMessage(
                                        AppConfig.getUserId(),
                                        0,
                                        sendResult.message,
                                        msgInfo.chatUserId,
                                        true,
                                        DateFormats.format("yyyy-MM-dd HH:mm:ss", Date(System.currentTimeMillis())),
                                        relation.getChatType()
                                    )
                                    notice.dbId = ChatManager.getInstance().saveMessage(
                                        AppConfig.getUserId(),
                                        notice.chatUserId,
                                        notice.nickName,
                                        notice,
                                        relation.getAvatarUrl()
                                    )
                                    // Appended on the main thread because addMessage mutates the
                                    // list the view reads and posts an index.
                                    launchInLifecycleScope(Dispatchers.Main) {
                                        addMessage(notice)
                                    }
                                }
                            }
                            -2 -> setAction(2010, sendResult.valueB)
                        }
                    }
                }
                msgInfo.sending = false
                // Only code 0 counts as success.
                msgInfo.failed = sendResult.code != 0
            } else {
                msgInfo.sending = false
                msgInfo.failed = true
            }
            // The final flags are persisted on every path that reaches here, and 1000 refreshes
            // the bubble.
            ChatManager.getInstance().setChatFlag9(msgInfo.sending, msgInfo.dbId, msgInfo.chatType)
            ChatManager.getInstance().setChatFlag10(msgInfo.failed, msgInfo.dbId, msgInfo.chatType)
            setAction(1000)
        }
    }

    /**
     * Order matters: resType, liveType and asyncEnabled are set before relationInfo, because
     * assigning the relation immediately persists it and triggers the mediators and the 1000
     * observer. The INTENT_RELATION_INFO extra must be present, or the cast throws. liveType.value
     * requires the main thread.
     */
    override fun setIntent(intent: Intent) {
        this.intent = intent
        resType = intent.getIntExtra("INTENT_RES_TYPE", 3)
        liveType.value = intent.getIntExtra("live_type", 0)
        asyncEnabled = resType != 1 && resType != 4 && resType != 5
        relationInfo.value = intent.getSerializableExtra("INTENT_RELATION_INFO") as ChatRelation
    }

    /**
     * Appends in place and posts 1003 with the new item's index; for example, a list of 5 yields
     * index 5. It does nothing before the relation has produced a list.
     */
    fun addMessage(msgInfo: ChatMessage) {
        val list = messageList.value
        if (list != null) {
            (list as MutableList<ChatMessage>).add(msgInfo)
            setAction(1003, list.size - 1)
        }
    }

    override fun sendVoice(path: String, seconds: Int) {
        val file = File(path)
        // A missing file or a non-positive duration is ignored silently.
        if (file.exists() && seconds > 0) {
            Logger2.logDebug(logTag2, "path:$path")
            Logger2.logDebug(logTag2, "fileName:" + file.name)
            val relation = relationInfo.value
            if (relation != null) {
                val msgInfo = ChatMessage(
                    AppConfig.getUserId(),
                    3,
                    "",
                    relation.getTargetId(),
                    true,
                    DateFormats.format("yyyy-MM-dd HH:mm:ss", Date(System.currentTimeMillis())),
                    relation.getChatType()
                )
                // Only the file name goes into url. The duration is split into minutes and
                // seconds, so 75 seconds is stored as min 1, sec 15.
                msgInfo.setExtra(
                    hashMapOf<Any?, Any?>(
                        "url" to file.name,
                        "min" to seconds / 60,
                        "sec" to seconds % 60
                    )
                )
                msgInfo.dbId = ChatManager.getInstance().saveMessage(
                    AppConfig.getUserId(),
                    msgInfo.chatUserId,
                    msgInfo.nickName,
                    msgInfo,
                    relation.getAvatarUrl()
                )
                addMessage(msgInfo)
                sendMessage(msgInfo)
            }
        }
    }

    /**
     * Builds the menu in a fixed order. Item 27 is added only when the protocol JSON pref is
     * non-empty and the user id is in the listed ids. Items 13 or 14 follow from flag6, item 15 is
     * always present, items 8 or 9 follow from isBlacklisted, and item 26 is always last.
     */
    fun buildMenuItems(): ArrayList<ItemSpec> {
        val menuItems = ArrayList<ItemSpec>()
        val protocolJson = GamePrefs.getString2("CONFIG_PROTOCOL_JSON_004", null)
        if (!protocolJson.isNullOrEmpty() && listOf("10238").indexOf(AppConfig.getUserId()) >= 0) {
            menuItems.add(ItemSpec(27, KuroAppUtils.getStringById(R.string.msg_menu_view_user_details)))
        }
        val relation = relationInfo.value
        if (relation != null) {
            if (relation.isRelationFlag6()) {
                menuItems.add(ItemSpec(14, KuroAppUtils.getStringById(R.string.msg_menu_cancel_shield_msg)))
            } else {
                menuItems.add(ItemSpec(13, KuroAppUtils.getStringById(R.string.msg_menu_shield_msg)))
            }
        }
        menuItems.add(ItemSpec(15, KuroAppUtils.getStringById(R.string.msg_menu_del_chat)))
        val relation1 = relationInfo.value
        if (relation1 != null) {
            if (relation1.isBlacklisted()) {
                menuItems.add(ItemSpec(9, KuroAppUtils.getStringById(R.string.msg_menu_cancel_black)))
            } else {
                menuItems.add(ItemSpec(8, KuroAppUtils.getStringById(R.string.msg_menu_add_black)))
            }
        }
        menuItems.add(ItemSpec(26, KuroAppUtils.getStringById(R.string.set_current_chat_background)))
        return menuItems
    }

    /**
     * Builds the result handed back to the caller. It carries the last message whose type is not
     * ignored, if any, and the delete flag. The original list position is returned when one was
     * given (-1 means none); otherwise, when resType is 4, the relation is returned.
     */
    override fun createJumpIntent(isChatItemDelete: Boolean): Intent {
        val result = Intent()
        val position = intent?.getIntExtra("INTENT_CHAT_POSITION", -1) ?: -1
        val list = messageList.value
        if (list != null) {
            val lastChat = list.lastOrNull { !ChatMessage.isIgnoredType(it.msgType) }
            if (lastChat != null) {
                result.putExtra("INTENT_LASTCHAT_INFO", lastChat)
            }
        }
        result.putExtra("INTENT_CHAT_ITEM_DELETE_FLAG", isChatItemDelete)
        if (position != -1) {
            result.putExtra("INTENT_CHAT_POSITION", position)
        } else if (resType == 4) {
            result.putExtra("INTENT_RELATION_INFO", relationInfo.value)
        }
        return result
    }

    override fun getMessageList(): LiveData<List<ChatMessage>> {
        return messageList
    }
}
