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
import androidx.lifecycle.j0_2
import bean.UserInfo
import app.chat2.ChatManager
import chat.ShieldRepository
import chat.VoiceDownloadTask
import chat.VoicePlayHelper
import com.daldatia.base.MvpPresenterImpl
import com.daldatia.base.MvvmViewModel
import com.daldatia.network.BackgroundConfig
import com.daldatia.network.MapParser
import com.lorvevo.app.kge.R
import common.AppTools
import app.util.ImageUtils
import app.util.LogRecorder
import common.Md5Utils
import common.SpUtils
import app.audio3.Logger2
import core.UrlUtils
import core.UserAccount
import core.launch
import app.chat.storage.ChatDbHelper
import app.ads.ActivityHolder
import helper.FileHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import menu.MenuItem
import model.ChatMsgInfo
import app.chat.model.SendResult
import model.UserRelationInfo
import net.RequestException
import request.CallableRequest
import scheduler.RequestSchedulers
import social.BlackListApi
import ui.CameraHelper
import ui.DialogHelper
import user.UserIconManager
import voice.VoicePlayListener

/**
 * Chat screen state holder. It keeps the current relation, the in-memory message list and a stream
 * of numbered UI actions, and plays and downloads voice messages through its VoicePlayHelper.
 */
class MsgViewModel : MvvmViewModel<MsgInterface.MsgModel>(), MsgInterface.MsgPresenter, VoicePlayListener {
    private var intent: Intent? = null
    private var isLoading = false
    // File name of the last photo taken with the camera
    private var photoName: String? = null
    private val userInfo: MutableLiveData<UserInfo> = MediatorLiveData()
    private var resType = 3
    private val liveType: MutableLiveData<Int> = MutableLiveData()
    /**
     * Every write of a relation is also saved through ChatManager. The permanent observer fires
     * action 1000, so each new relation redraws the screen. The forever observer is never removed
     * in this class.
     */
    private val relationInfo: MutableLiveData<UserRelationInfo> =
        object : MutableLiveData<UserRelationInfo>() {
            override fun setValue(value: UserRelationInfo) {
                // The save runs as a launched job, so it may finish after the new value has
                // reached the observers.
                this@MsgViewModel.launch {
                    ChatManager.getInstance().updateRelation(value)
                }
                super.setValue(value)
            }
        }.also {
            it.observeForever { setAction(1000) }
        }
    /**
     * Carries (code, payload) pairs to the view. A new userInfo value arrives as code 2001 with
     * the UserInfo as its payload.
     */
    private val actionData: MediatorLiveData<Pair<Int, Any?>> =
        MediatorLiveData<Pair<Int, Any?>>().apply {
            addSource(userInfo) { value = Pair<Int, Any?>(2001, it) }
        }
    private val messageList: LiveData<List<ChatMsgInfo>> =
        MediatorLiveData<List<ChatMsgInfo>>().apply {
            // Any change of relation reloads the whole message list from the database. Passing
            // Int.MAX_VALUE as the "before" id means no upper bound. A null result becomes an
            // empty ArrayList, so later casts to MutableList have a list to work on.
            addSource(relationInfo) { relation ->
                val manager = ChatManager.getInstance()
                val uid = UserAccount.getUserId()
                value = if (relation.getChatType() == 3) {
                    manager.groupChatDao.c(uid, relation.getTargetId(), Int.MAX_VALUE)
                } else {
                    manager.chatDao.queryBefore(uid, relation.getTargetId(), Int.MAX_VALUE)
                } ?: ArrayList()
            }
        }
    /**
     * The title follows whichever source changed last, either the relation's target name or the
     * user's nickname.
     */
    private val title: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(relationInfo) { value = it.getTargetName() }
        addSource(userInfo) { value = it.nickname }
    }
    private val chatBackground: MediatorLiveData<String> = MediatorLiveData<String>().apply {
        addSource(relationInfo) {
            // A background set for this conversation wins over the user's default.
            value = BackgroundConfig.getChatBackground(UserAccount.getUserId(), it.getTargetId())
                ?: BackgroundConfig.getDefaultBackground(UserAccount.getUserId())
        }
    }
    private val shieldRepository by lazy { ShieldRepository() }
    val chatHelper: VoicePlayHelper by lazy {
        VoicePlayHelper().apply {
            // Messages posted to this handler only trigger a redraw. Returning true marks each
            // message as consumed.
            handler = Handler {
                setAction(1000)
                true
            }
            listener = this@MsgViewModel
        }
    }
    // Whether the relation state has to be fetched before the menu is shown
    private var asyncEnabled = true

    override fun setPlayMode(mode: Int) {
        when (mode) {
            0 -> chatHelper.player.setEarpieceMode(false)
            1 -> chatHelper.player.setEarpieceMode(true)
        }
    }

    override fun setShielded(shield: Boolean) {
        val relation = relationInfo.value
        if (relation != null) {
            // The network call runs off the main thread. setAction moves the result back to Main.
            launch(Dispatchers.Default) {
                try {
                    val success = if (shield) {
                        shieldRepository.shield(UserAccount.getUserId(), relation.getTargetId())
                    } else {
                        // The unshield call takes its ids in the reverse order of the shield call.
                        shieldRepository.unshield(relation.getTargetId(), UserAccount.getUserId())
                    }
                    if (success) {
                        relation.setShielded(shield)
                        ChatManager.getInstance()
                            .updateShieldState(UserAccount.getUserId(), relation.getTargetId(), shield)
                        // Local state and the stored flag change only when the server reports
                        // success. A false result sends no action at all.
                        setAction(if (shield) 2006 else 2007, success)
                    }
                } catch (e: Exception) {
                    // A RequestException is reported as code 2008. Any other exception is reported
                    // as the matching shield or unshield code with false.
                    if (e is RequestException) {
                        setAction(2008, null)
                    } else {
                        setAction(if (shield) 2006 else 2007, false)
                    }
                }
            }
        }
    }

    override fun deleteMessage(msgInfo: ChatMsgInfo) {
        val msgType = msgInfo.msgType
        // Messages of type 1 and 2 only lose their database row. Every other type also has its
        // local file removed, with the path worked out from the "url" extra, target and file type.
        if (msgType != 1 && msgType != 2) {
            val manager = ChatManager.getInstance()
            val messageId = msgInfo.id
            val url = MapParser.getString(msgInfo.getExtra(), "url")
            val targetId = msgInfo.targetId
            val chatType = msgInfo.chatType
            val fileType = msgInfo.fileType
            if (chatType == 3) {
                manager.groupChatDao.a(messageId)
            } else {
                manager.chatDao.delete(messageId)
            }
            val path = AppTools.getLocalFilePath(url, targetId, fileType)
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        } else {
            val manager = ChatManager.getInstance()
            val messageId = msgInfo.id
            if (msgInfo.chatType == 3) {
                manager.groupChatDao.a(messageId)
            } else {
                manager.chatDao.delete(messageId)
            }
        }
        // The LiveData list is changed in place and not replaced. Observers therefore get no value
        // change, and the redraw comes from action 1000.
        val list = messageList.value
        if (list != null) {
            (list as MutableList<ChatMsgInfo>).remove(msgInfo)
        }
        setAction(1000, null)
    }

    override fun updateChatBackground() {
        val relation = relationInfo.value
        if (relation != null) {
            val background = BackgroundConfig.getChatBackground(UserAccount.getUserId(), relation.getTargetId())
            chatBackground.postValue(background ?: BackgroundConfig.getDefaultBackground(UserAccount.getUserId()))
        }
    }

    override fun playVoice(msgInfo: ChatMsgInfo) {
        val relation = relationInfo.value ?: return
        val extra = msgInfo.getExtra()
        // A chatState of 0 is written into the extras and stored before playback begins. Write
        // errors are swallowed, so playback still goes ahead if the update fails.
        extra["chatState"] = 0
        msgInfo.setExtra(extra)
        val manager = ChatManager.getInstance()
        val extraJson = msgInfo.extraJson
        val messageId = msgInfo.id
        if (relation.getChatType() == 3) {
            val groupChatDao = manager.groupChatDao
            // The lock is held on the DAO object so that the raw SQL write does not overlap other
            // users of the same DAO.
            synchronized(groupChatDao) {
                val args = arrayOf<Any?>(AppTools.encode(extraJson), messageId)
                try {
                    (groupChatDao.c0 as ChatDbHelper).writableDatabase
                        .execSQL("update group_chat_info set field6=? where field0=?", args)
                    (groupChatDao.c0 as ChatDbHelper).close()
                } catch (e: Exception) {
                }
            }
        } else {
            val chatDao = manager.chatDao
            synchronized(chatDao) {
                val args = arrayOf<Any?>(AppTools.encode(extraJson), messageId)
                try {
                    chatDao.dbHelper.writableDatabase.execSQL("update chat_info set field6=? where field0=?", args)
                    chatDao.dbHelper.close()
                } catch (e: Exception) {
                }
            }
        }
        if (extra.containsKey("url")) {
            val url = AppTools.RES_URL_PREFIX + MapParser.getString(extra, "url")
            // A voice message sent by this user is stored under its own url name. A received one
            // is stored under the MD5 of the full url.
            val fileName = if (msgInfo.senderId == UserAccount.getUserId()) {
                MapParser.getString(extra, "url")
            } else {
                Md5Utils.md5(url)
            }
            val path: String? = AppTools.getLocalFilePath(fileName, relation.getTargetId(), msgInfo.fileType)
            val helper = chatHelper
            if (path != null) {
                val file = File(path)
                val length = file.length()
                // A missing file or an empty (zero-length) file counts as not downloaded.
                if (!file.exists() || length <= 0L) {
                    // Not downloaded yet: queue it unless it is already queued
                    var exist = false
                    for (element in helper.urls) {
                        if (element == url) {
                            exist = true
                            break
                        }
                    }
                    if (!exist) {
                        helper.currentPath = path
                        // A new url goes to the front of the queue, so the clip just tapped
                        // downloads before older pending ones.
                        if (helper.urls.size > 0) {
                            helper.urls.add(0, url)
                            helper.paths.add(0, path)
                        } else {
                            helper.urls.add(url)
                            helper.paths.add(path)
                        }
                    }
                } else {
                    val player = helper.player
                    if (player.isPlaying) {
                        player.stop()
                    }
                    val currentPath = helper.currentPath
                    // Tapping the clip that is already current stops it and clears the current
                    // path. Tapping any other clip plays that one.
                    if (currentPath != null && currentPath == path) {
                        helper.currentPath = null
                    } else {
                        helper.currentPath = path
                        helper.player.play(path, helper)
                    }
                }
                // Only one download thread is started, and a later call reuses it while
                // downloadThread is set.
                if (helper.downloadThread == null) {
                    val thread = Thread(VoiceDownloadTask(helper))
                    helper.downloadThread = thread
                    thread.start()
                }
            }
        }
        setAction(1000, null)
    }

    override fun resendMessage(msgInfo: ChatMsgInfo) {
        val relation = relationInfo.value
        if (relation != null) {
            // The message takes the chat type of the current relation, is stored again and gets a
            // new id, then is appended. The resend itself is left to the caller.
            msgInfo.chatType = relation.getChatType()
            msgInfo.id = ChatManager.getInstance().insertMessage(
                UserAccount.getUserId(),
                relation.getTargetId(),
                relation.getTargetName(),
                msgInfo,
                relation.getTargetAvatar()
            )
            addMessage(msgInfo)
        }
    }

    override fun sendCameraPhoto() {
        sendPicture(null, photoName, false)
    }

    override fun syncRelation() {
        val relation = relationInfo.value
        if (relation != null) {
            // On success, code 1001 is sent. On failure, nothing is sent here.
            val request = CallableRequest { ChatManager.getInstance().syncRelation(relation) }
            val callback = object : MvpPresenterImpl.Callback {
                override fun onSuccess() {
                    setAction(1001)
                }
            }
            subscribe(request, RequestSchedulers.DEFAULT, callback, null)
        }
    }

    override fun blackList(black: Boolean) {
        val relation = relationInfo.value
        if (relation != null) {
            launch(Dispatchers.Default) {
                try {
                    val success = if (black) {
                        BlackListApi.getInstance().addBlack(UserAccount.getUserId(), relation.getTargetId())
                    } else {
                        // Like unshield, removing from the blacklist passes the ids in reverse
                        // order.
                        BlackListApi.getInstance().removeBlack(relation.getTargetId(), UserAccount.getUserId())
                    }
                    if (success) {
                        relation.setBlacked(black)
                        ChatManager.getInstance()
                            .updateBlackState(UserAccount.getUserId(), relation.getTargetId(), black)
                        setAction(if (black) 2004 else 2005, success)
                    }
                } catch (e: RequestException) {
                    setAction(2008)
                }
            }
        }
    }

    override fun sendText(content: CharSequence?) {
        // A null content becomes the string "null". It is not blank, so it would be sent as text.
        val msgContent = content?.trim().toString()
        // Messages over 200 counted characters are refused with code 2002. Blank messages are
        // dropped without any action.
        if (AppTools.getCharCount(msgContent) > 200) {
            setAction(2002, null)
        } else if (!msgContent.isBlank()) {
            LogRecorder.getInstance().write("msgContent = $this")
            val relation = relationInfo.value
            if (relation != null) {
                val msgInfo = ChatMsgInfo(
                    UserAccount.getUserId(),
                    1,
                    msgContent,
                    relation.getTargetId(),
                    true,
                    j0_2.c("yyyy-MM-dd HH:mm:ss", Date(System.currentTimeMillis())),
                    relation.getChatType()
                )
                // The message is saved first so that it has an id. The sending and failed flags
                // are later updated by that id.
                msgInfo.id = ChatManager.getInstance().insertMessage(
                    UserAccount.getUserId(),
                    relation.getTargetId(),
                    relation.getTargetName(),
                    msgInfo,
                    relation.getTargetAvatar()
                )
                addMessage(msgInfo)
                sendMessage(msgInfo)
            }
        }
    }

    /**
     * Actions are always delivered on the main thread, so this can be called from any dispatcher.
     */
    fun setAction(what: Int, obj: Any? = null) {
        launch(Dispatchers.Main) {
            actionData.value = Pair(what, obj)
        }
    }

    override fun getRelationInfo(): MutableLiveData<UserRelationInfo> {
        return relationInfo
    }

    override fun fillBackgroundIntent(intent: Intent) {
        intent.putExtra("background_type", 2)
        intent.putExtra("userId", relationInfo.value?.getTargetId())
        intent.putExtra("request_activity", 1)
    }

    override fun takePhoto(activity: Activity, requestCode: Int) {
        val relation = relationInfo.value
        if (relation != null) {
            // The name is the MD5 of the current time plus the target id. sendCameraPhoto later
            // reads it back to find the picture.
            photoName = Md5Utils.md5(Date().toString() + relation.getTargetId())
            CameraHelper.openCamera(
                activity,
                AppTools.getChatImagePath(photoName, relation.getTargetId(), true),
                requestCode
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        ChatManager.getInstance().init()
        // Incoming messages from ChatManager are appended to this screen's list. onDestroy clears
        // this listener.
        ChatManager.getInstance().messageListener = { message: ChatMsgInfo -> addMessage(message) }
        SpUtils.putBoolean("isChatCreateImg", true)
    }

    override fun onPlayStateChanged(path: String, playing: Boolean) {
        setAction(1000, null)
    }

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
                val targetId = first.targetId
                val uid = UserAccount.getUserId()
                val messageId = first.id
                val newList = if (relation.getChatType() == 3) {
                    // The page loaded is the set of messages older than the first one shown. It is
                    // put at the front, and code 1002 reports how many were added so the view can
                    // keep its scroll position.
                    manager.groupChatDao.c(uid, targetId, messageId)
                } else {
                    manager.chatDao.queryBefore(uid, targetId, messageId)
                }
                if (!newList.isNullOrEmpty()) {
                    (list as MutableList<ChatMsgInfo>).addAll(0, newList)
                    setAction(1002, newList.size)
                }
            }
        }
        isLoading = false
    }

    override fun isVoicePlaying(path: String): Boolean {
        val helper = chatHelper
        val currentPath = helper.currentPath
        // True only when this path is the current one and the player is actually playing.
        return currentPath != null && path == currentPath && helper.player.isPlaying
    }

    override fun getChatBackground(): MutableLiveData<String> {
        return chatBackground
    }

    override fun getUserInfo(): MutableLiveData<UserInfo> {
        return userInfo
    }

    override fun showMenu() {
        val relation = relationInfo.value
        if (relation != null) {
            // For these resTypes the relation is queried again before the menu is built, so the
            // shield and blacklist entries show the server state.
            if (asyncEnabled) {
                val request = CallableRequest { BlackListApi.getInstance().queryRelation(relation) }
                val callback = object : MvpPresenterImpl.Callback {
                    override fun onSuccess() {
                        setAction(2009, buildMenuItems())
                    }
                }
                subscribe(request, RequestSchedulers.DEFAULT, callback, null)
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

    override fun onDestroy() {
        super.onDestroy()
        val helper = chatHelper
        // The helper is marked released and its queues are emptied, so a running download thread
        // has nothing left to fetch.
        helper.released = true
        helper.urls.clear()
        helper.paths.clear()
        helper.player.stop()
        SpUtils.remove("isChatCreateImg")
        if (resType == 5) {
            ChatManager.getInstance().release()
        }
        if (resType == 5) {
            ChatManager.getInstance().release()
        }
        ChatManager.getInstance().messageListener = null
        ChatManager.getInstance().stateListener = null
        val relation = relationInfo.value
        if (relation != null) {
            val manager = ChatManager.getInstance()
            val uid = UserAccount.getUserId()
            // On leaving, the unread count of this kind of chat is cleared for the user.
            if (relation.getChatType() == 3) {
                manager.groupChatDao.e(uid)
            } else {
                manager.chatDao.clearUnread(uid)
            }
        }
    }

    override fun getAvatarUrl(msgInfo: ChatMsgInfo): String {
        // The user's own avatar comes first from the stored local icon path, and then from the
        // icon manager.
        if (msgInfo.senderId == UserAccount.getUserId()) {
            return SpUtils.getString(
                "KEY_USER_ICON_PATH",
                UserIconManager.getInstance().getIconUrl(UserAccount.getUserId())
            )
        }
        val user = userInfo.value
        if (user != null && msgInfo.senderId == user.user_id) {
            return UrlUtils.getFullUrl(AppTools.IMAGE_URL_PREFIX, user.head_url)
        }
        return UrlUtils.getFullUrl(AppTools.IMAGE_URL_PREFIX, msgInfo.avatarUrl)
    }

    override fun sendPicture(oldPath: String?, name: String?, isOriginal: Boolean) {
        val relation = relationInfo.value ?: return
        val tempPath: String? = AppTools.getChatImagePath(name, relation.getTargetId(), true)
        // The source is copied to the chat image path unless it is already there. The size check
        // and compression below work on that copy.
        if (!oldPath.isNullOrEmpty() && tempPath != oldPath) {
            FileHelper.copyFile(oldPath, tempPath)
        }
        // The default limit is 5242880 bytes, which is 5 MiB. Pictures over the limit are refused
        // with code 2003.
        val overSize = FileHelper.isOverSize(
            SpUtils.getLong(AppTools.getString(R.string.SP_KEY_CHAT_IMG_SIZE), 5242880L),
            tempPath
        )
        if (overSize) {
            setAction(2003, null)
            return
        }
        if (tempPath != null) {
            // Compress into a temporary file, then write the rotated result back over tempPath
            val compressPath = FileHelper.getRootPath() + "MdkbKge/localpicalbum_temp"
            var stream: FileOutputStream? = null
            try {
                val format = ImageUtils.compressImage(compressPath, tempPath, null)
                // A format of 0 means no rewrite. Format 1 is written back as PNG and format 2 as
                // JPEG at quality 60.
                if (format != 0) {
                    val file = File(tempPath)
                    val degree = ImageUtils.getRotateDegree(file.absolutePath)
                    val bitmap = BitmapFactory.decodeFile(compressPath)
                    val rotated = if (degree != 0) {
                        ImageUtils.rotateBitmap(degree, bitmap)
                    } else {
                        bitmap
                    }
                    // The compressed and rotated bitmap replaces the file at tempPath.
                    if (file.exists()) {
                        file.delete()
                    }
                    file.createNewFile()
                    stream = FileOutputStream(file)
                    if (format == 1) {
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
                FileHelper.deleteFile(compressPath)
            } finally {
                try {
                    // The temporary compress file is always deleted, whether the rewrite worked or
                    // not.
                    FileHelper.deleteFile(compressPath)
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
        // This reads only the size of the final file, without loading the pixels.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(tempPath, options)
        val picWH = Point(options.outWidth, options.outHeight)
        val msgInfo = ChatMsgInfo(
            UserAccount.getUserId(),
            4,
            "",
            relation.getTargetId(),
            true,
            j0_2.c("yyyy-MM-dd HH:mm:ss", Date(System.currentTimeMillis())),
            relation.getChatType()
        )
        val swapSize = try {
            val orientation = ExifInterface(tempPath).getAttributeInt("Orientation", -1)
            // EXIF orientations 3, 6 and 8 mark a rotated image. When one is found, width and
            // height are swapped, and image_org is sent as the number 0 instead of "1"/"0".
            orientation == 3 || orientation == 6 || orientation == 8
        } catch (e: IOException) {
            false
        }
        if (swapSize) {
            msgInfo.setExtra(
                hashMapOf<String, Any?>(
                    "url" to name,
                    "width" to picWH.y,
                    "height" to picWH.x,
                    "image_org" to 0
                )
            )
        } else {
            msgInfo.setExtra(
                hashMapOf<String, Any?>(
                    "url" to name,
                    "width" to picWH.x,
                    "height" to picWH.y,
                    "image_org" to if (isOriginal) "1" else "0"
                )
            )
        }
        msgInfo.id = ChatManager.getInstance().insertMessage(
            UserAccount.getUserId(),
            relation.getTargetId(),
            relation.getTargetName(),
            msgInfo,
            relation.getTargetAvatar()
        )
        addMessage(msgInfo)
        sendMessage(msgInfo)
    }

    override fun sendMessage(msgInfo: ChatMsgInfo) {
        launch(Dispatchers.Default) {
            var result: SendResult? = null
            try {
                // Exceptions from the send are logged and leave result null, which marks the
                // message failed below. Other throwables reset the state, redraw, and rethrow.
                try {
                    msgInfo.sending = true
                    msgInfo.sendFailed = false
                    ChatManager.getInstance().updateSendingState(msgInfo.sending, msgInfo.id, msgInfo.chatType)
                    ChatManager.getInstance().updateFailedState(msgInfo.sendFailed, msgInfo.id, msgInfo.chatType)
                    setAction(1000)
                    result = ChatManager.getInstance().sendMessage(msgInfo, msgInfo.targetId)
                } catch (e: Exception) {
                    Logger2.d(tag, e.message)
                }
            } catch (e: Throwable) {
                msgInfo.sending = false
                msgInfo.sendFailed = true
                ChatManager.getInstance().updateSendingState(msgInfo.sending, msgInfo.id, msgInfo.chatType)
                ChatManager.getInstance().updateFailedState(msgInfo.sendFailed, msgInfo.id, msgInfo.chatType)
                setAction(1000)
                throw e
            }
            val sendResult = result
            if (sendResult != null) {
                if (sendResult.code != 0) {
                    val dialogHelper = DialogHelper.getInstance()
                    val code = sendResult.code
                    val tip = sendResult.message
                    val handled: Boolean
                    // Code 2000 shows the server tip in a dialog on the top activity and skips the
                    // other handling.
                    if (code == 2000) {
                        val activity = ActivityHolder.getInstance().getTopActivity()
                        activity.runOnUiThread { dialogHelper.showTip(activity, tip) }
                        handled = true
                    } else {
                        handled = false
                    }
                    if (!handled) {
                        when (sendResult.code) {
                            -3 -> {
                                val relation = relationInfo.value
                                if (relation != null) {
                                    val notice = ChatMsgInfo(
                                        UserAccount.getUserId(),
                                        0,
                                        sendResult.message,
                                        msgInfo.targetId,
                                        true,
                                        j0_2.c("yyyy-MM-dd HH:mm:ss", Date(System.currentTimeMillis())),
                                        relation.getChatType()
                                    )
                                    notice.id = ChatManager.getInstance().insertMessage(
                                        UserAccount.getUserId(),
                                        notice.targetId,
                                        notice.targetName,
                                        notice,
                                        relation.getTargetAvatar()
                                    )
                                    addMessage(notice)
                                }
                            }
                            -2 -> setAction(2010, sendResult.value)
                        }
                    }
                }
                msgInfo.sending = false
                // Any code other than 0 marks the message as failed.
                msgInfo.sendFailed = sendResult.code != 0
            } else {
                msgInfo.sending = false
                msgInfo.sendFailed = true
            }
            ChatManager.getInstance().updateSendingState(msgInfo.sending, msgInfo.id, msgInfo.chatType)
            ChatManager.getInstance().updateFailedState(msgInfo.sendFailed, msgInfo.id, msgInfo.chatType)
            setAction(1000)
        }
    }

    override fun setIntent(intent: Intent) {
        this.intent = intent
        resType = intent.getIntExtra("INTENT_RES_TYPE", 3)
        liveType.value = intent.getIntExtra("live_type", 0)
        // The menu skips the relation query for resTypes 1, 4 and 5.
        asyncEnabled = resType != 1 && resType != 4 && resType != 5
        // Setting the relation here starts the save, reloads the message list and redraws.
        relationInfo.value = intent.getSerializableExtra("INTENT_RELATION_INFO") as UserRelationInfo
    }

    fun addMessage(msgInfo: ChatMsgInfo) {
        val list = messageList.value
        if (list != null) {
            (list as MutableList<ChatMsgInfo>).add(msgInfo)
            // The payload is the index of the new item, which is always the last one.
            setAction(1003, list.size - 1)
        }
    }

    override fun sendVoice(path: String, seconds: Int) {
        val file = File(path)
        if (file.exists() && seconds > 0) {
            Logger2.d(tag, "path:$path")
            Logger2.d(tag, "fileName:" + file.name)
            val relation = relationInfo.value
            if (relation != null) {
                val msgInfo = ChatMsgInfo(
                    UserAccount.getUserId(),
                    3,
                    "",
                    relation.getTargetId(),
                    true,
                    j0_2.c("yyyy-MM-dd HH:mm:ss", Date(System.currentTimeMillis())),
                    relation.getChatType()
                )
                msgInfo.setExtra(
                    hashMapOf<String, Any?>(
                        "url" to file.name,
                        "min" to seconds / 60,
                        "sec" to seconds % 60
                    )
                )
                msgInfo.id = ChatManager.getInstance().insertMessage(
                    UserAccount.getUserId(),
                    msgInfo.targetId,
                    msgInfo.targetName,
                    msgInfo,
                    relation.getTargetAvatar()
                )
                addMessage(msgInfo)
                sendMessage(msgInfo)
            }
        }
    }

    fun buildMenuItems(): ArrayList<MenuItem> {
        val menuItems = ArrayList<MenuItem>()
        val protocolJson = SpUtils.getString("CONFIG_PROTOCOL_JSON_004", null)
        // The user-details entry appears only when the protocol config is present and the user id
        // is in this list.
        if (!protocolJson.isNullOrEmpty() && listOf("10238").indexOf(UserAccount.getUserId()) >= 0) {
            menuItems.add(MenuItem(27, getString(R.string.msg_menu_view_user_details)))
        }
        val relation = relationInfo.value
        if (relation != null) {
            if (relation.isShielded()) {
                menuItems.add(MenuItem(14, AppTools.getString(R.string.msg_menu_cancel_shield_msg)))
            } else {
                menuItems.add(MenuItem(13, AppTools.getString(R.string.msg_menu_shield_msg)))
            }
        }
        menuItems.add(MenuItem(15, AppTools.getString(R.string.msg_menu_del_chat)))
        val relation1 = relationInfo.value
        if (relation1 != null) {
            if (relation1.isBlacked()) {
                menuItems.add(MenuItem(9, AppTools.getString(R.string.msg_menu_cancel_black)))
            } else {
                menuItems.add(MenuItem(8, AppTools.getString(R.string.msg_menu_add_black)))
            }
        }
        menuItems.add(MenuItem(26, AppTools.getString(R.string.set_current_chat_background)))
        return menuItems
    }

    override fun createJumpIntent(isChatItemDelete: Boolean): Intent {
        val result = Intent()
        // Passing back a chat position takes priority. Without one, resType 4 returns the relation
        // itself.
        val position = intent?.getIntExtra("INTENT_CHAT_POSITION", -1) ?: -1
        val list = messageList.value
        if (list != null) {
            // The last chat reported is the newest message whose type is not hidden.
            val lastChat = list.lastOrNull { !ChatMsgInfo.isHiddenType(it.msgType) }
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

    override fun getMessageList(): LiveData<List<ChatMsgInfo>> {
        return messageList
    }
}
