/*
 * Keeps a process-wide list of chat peers ("relations") in memory, mirrored in SQLite through
 * three DAOs, and stores, sends and tracks the state of chat messages. A send through
 * buildShareMessage or SendTask works as follows: saveMessage inserts the row and refreshes the
 * peer's last-message preview through updateLastMessage; sendToServer packs, encrypts and posts
 * the fields; then markSendSuccess or markSendFailed write two flag columns of that row by its
 * dbId. findRelationById, saveMessage, updateLastMessage and getTotalUnreadCount share the
 * relations list, which initRelations and reloadRelations replace from the database. startWorker
 * starts message polling on a handler thread, and flushPending and stop end it.
 */
package app.chat2;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DateFormats;

import app.account.AccountBindingManager;
import app.ads.ActivityHolder;
import app.ads.ChatUserRelationDao;
import app.ads.FileUtils;
import app.ads.ThreadUtil;
import app.audio3.AppConfig;
import app.audio3.HeroCommonManager;
import app.audio3.Toaster;
import app.audio3.Utils;
import app.callback.ResultCallback;
import app.chat.db.ChatCache;
import app.chat.db.GroupChatCache;
import app.chatmodel.ChatMessage;
import app.chatmodel.ChatRelation;
import app.chat.model.SendResult;
import app.chat.storage.ChatDbHelper;
import app.chat.userlist.ChatUserListFragment;
import app.chorus.SongTypeLimited;
import app.data.RedDotInfo;
import app.dialog2.TitledInputDialog;
import app.dialog3.LoadingDialog;
import app.download2.MsgPushService;
import app.exception.DataException;
import app.exception.NetworkException;
import app.database2.GiftThanksService;
import app.live.room.RoomInfo;
import app.model4.ProfileImage;
import app.net.NetworkManager;
import app.picker.ActivateTask;
import app.picker.ActivationHandler;
import app.room.setup.SetupRoomResult;
import app.share.ShareNavigator;
import app.song.SongPlayInfo;
import app.download.LocalSongManager;
import app.util.ApiUrls;
import app.util.ByteUtils;
import app.util.Checksum;
import app.util.DialogUtils;
import app.util.GamePrefs;
import app.util.ImageUtils;
import app.util.KuroAppUtils;
import room.manager.RoomInvite;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.ChatFriendPickAcitivity;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kcrypt.KCryptor;

import check.RecordData;
import check.RecordInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class ChatManager {
    public LoadListener loadListener = null;
    public RefreshListener refreshListener = null;
    public UpdateListener updateListener = null;
    /**
     * Whatever is assigned here is cast to ChatUserListFragment before refresh() is called in
     * initRelations, reloadRelations and the server-join thread of saveUserRelation, so any other
     * implementation throws ClassCastException there.
     */
    public ChatListener chatListener = null;
    public RoomListener roomListener = null;
    /**
     * Receives the Message that SendTask builds, on the UI thread after the task ends.
     */
    public MessageListener messageListener = null;
    public ChatStateListener stateListener = null;

    /**
     * The owner's chat peers, newest added first since every insertion here uses add(0, ...). It
     * is null until initRelations, reloadRelations, saveMessage or saveUserRelation creates it,
     * and it is read and replaced without a lock, including from the thread saveUserRelation
     * starts.
     */
    public ArrayList<ChatRelation> relations = null;
    /**
     * Created on first use by sendToServer or by the join thread in saveUserRelation, then reused
     * for later requests.
     */
    public PushServiceClient client = null;
    public ChatCache chatDao = null;
    public ChatUserRelationDao relationDao = null;
    public GroupChatCache groupDao = null;
    public String currentId = null;

    /**
     * initRelations runs only while both flags are false; reloadRelations sets both to true
     * without checking them, which also blocks any later initRelations call.
     */
    public boolean loadStarted = false;
    public boolean loadFinished = false;

    public RedDotInfo pendingSync = null;
    /**
     * Set by getInstance on first call; the methods below reach the manager through getInstance as
     * well as through this, which is the same object whenever this instance was made by
     * getInstance.
     */
    public static ChatManager instance;
    
    /**
     * When set, shareInBackground reports each share result here instead of opening the chat
     * screen.
     */
    public ResultCallback shareCallback = null;
    
    
    public interface LoadListener{
        public void onLoaded(ArrayList<ChatMessage> messages);
    }
    public interface MessageListener{
        public void onMessage(Message msg);
    }
    public interface ChatListener{

    }
    public interface ChatStateListener{

    }

 
    public interface RefreshListener{
        public void onRefresh();
    }
    public interface UpdateListener{
        public void onUpdate(RedDotInfo info);
    }
    public interface RoomListener{

    }
    /**
     * Only the DAOs and an empty RedDotInfo are made here; relations stays null until a load or a
     * save creates it.
     */
    public ChatManager(){
        chatDao = new ChatCache();
        relationDao = new ChatUserRelationDao();
        groupDao = new GroupChatCache();
        pendingSync = new RedDotInfo();
    }

    /**
     * 获取一个 ChatManager 实例
     */
    public static ChatManager getInstance() {
        // Creates the instance on the first call and returns that same object on every later call,
        // with no lock around the check.
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * Handles a non-zero SendResult. Code 2000 posts an ActivateTask to the current activity's UI
     * thread and leaves the message's stored flags as they were; -3 marks the message failed and
     * then stores the server's text as a new type-0 message in the same conversation; any other
     * code, -2 included, only marks it failed. orderBy is passed to markSendFailed, where it picks
     * the table: 3 means the group table.
     */
    public final void handleSendResult(SendResult sendResult, ChatMessage message,
                                  String userId, String receiverId, String senderIconUrl, String senderName, int orderBy) {
        int errCode = sendResult.code;
        final String errMsg  = sendResult.message;
        ActivationHandler handler = ActivationHandler.getInstance();
        boolean handled = false;
        if (errCode == 2000) {
            // getCurrentActivity is used without a null check, so this path needs an activity on
            // screen.
            Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
            currentActivity.runOnUiThread(new ActivateTask(handler, currentActivity, errMsg));
            handled = true;
        }
        if (!handled) {
            if (errCode == -3) {
                this.markSendFailed(message, orderBy);
                // The notice carries the current time formatted as yyyy-MM-dd HH:mm:ss and is
                // saved through saveMessage, which also rewrites the peer's last-message preview.
                ChatMessage sysMessage = new ChatMessage(userId, 0, sendResult.message, receiverId, true, DateFormats.format("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis())), orderBy);
                sysMessage.dbId = ChatManager.getInstance().saveMessage(userId, receiverId, senderName, sysMessage, senderIconUrl);
            } else if (errCode == -2) {
                this.markSendFailed(message, orderBy);
            }else{
                this.markSendFailed(message, orderBy);
            }
        }
    }

    
    /**
     * Adds or updates one relation. It first reads the stored rows for the (userId, receiverId)
     * pair straight from chat_user_relation_info; if none of them has receiverId as its user id,
     * the relation is added, otherwise only its avatar and name are rewritten and the list is
     * reloaded. The result is true for the add path, including relation type 3, where the add
     * happens later on another thread and only if the server accepts it.
     */
    public boolean saveUserRelation(String userId, String receiverId, ChatRelation relation) {
        boolean result = false;
        ChatRelation newRelation = null;
        // A null or blank id skips the lookup, leaving newRelation null, so the add path is taken
        // with those ids.
        if (userId != null && userId.trim().length() != 0 && receiverId != null && receiverId.trim().length() != 0) {
            ChatUserRelationDao dao = this.relationDao;
            ArrayList<ChatRelation> relations = null;
            // The DAO object is the lock that the database writes in this class hold, so this read
            // does not interleave with them.
            synchronized (dao) {
                String[] args = {userId, receiverId};
                Cursor cursor = null;
                try {
                    // Column 2 holds the peer id, 3 and 4 the relation and chat types, 5 and 6
                    // flags stored as 0 for true, 7 and 8 name and avatar, 9 the last message as
                    // an encrypted blob, 10 its time and 11 the extended content.
                    cursor = ((ChatDbHelper) dao.dbHelper).getReadableDatabase()
                            .rawQuery("select * from chat_user_relation_info where field1=? and field2=?", args);
                    if (cursor != null && cursor.getCount() >= 1) {
                        relations = new ArrayList<ChatRelation>();
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            ChatRelation item = new ChatRelation();
                            item.setUserId(cursor.getString(2));
                            item.setRelationType(cursor.getInt(3));
                            item.setChatType(cursor.getInt(4));
                            item.setRelationFlag5(cursor.getInt(5) == 0);
                            item.setRelationFlag6(cursor.getInt(6) == 0);
                            item.setDisplayName(cursor.getString(7));
                            item.setAvatarUrl(cursor.getString(8));
                            item.setLastMessage(KuroAppUtils.decryptToString(cursor.getBlob(9)));
                            item.setLastMessageTime(cursor.getString(10));
                            item.extendContent = cursor.getString(11);
                            // Rows are prepended, so the list ends up in reverse cursor order.
                            relations.add(0, item);
                            cursor.moveToNext();
                        }
                    }
                    ((ChatDbHelper) dao.dbHelper).close();
                } catch (Exception ignored) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if (relations != null && relations.size() > 0) {
                // The loop keeps the last match in the reversed list, which is the first matching
                // row the cursor returned.
                for (int i = 0; i < relations.size(); i++) {
                    if (receiverId.equals(relations.get(i).getUserId())) {
                        newRelation = relations.get(i);
                    }
                }
            }
        }
        if (newRelation == null) { // 关系不存在，增加新的关系
            if (this.relations == null) {
                this.relations = new ArrayList<ChatRelation>();
            }
            // Type 3 is added only after the server's joinFamily call returns "0"; the caller
            // returns before that call finishes.
            if (relation.getRelationType()==3){ // 关系类型为 3 时需先同步到服务端
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (client == null) {
                            client = new PushServiceClient();
                        }
                        try {
                                // Any other value, or a NetworkException, leaves the relation out
                                // of both the list and the table, and nothing is reported back.
                                String cpId = client.joinFamily(userId, receiverId);
                                if ("0".equals(cpId)) {
                                    // Here relations is the field, because the local list of the
                                    // same name is out of scope inside this Runnable.
                                    if (relations == null) {
                                        relations = new ArrayList<ChatRelation>();
                                    }
                                    relations.add(0, relation);
                                    relationDao.saveRelation(userId, receiverId, relation);
                                    if (chatListener != null) {
                                        ((ChatUserListFragment)chatListener).refresh();
                                    }
                                }
                        } catch (NetworkException e) {

                        }
                    }
                }).start();
            }else {
                // Other types are prepended to the in-memory list and inserted into the table at
                // once, on the caller's thread.
                this.relations.add(0, relation);
                this.relationDao.saveRelation(userId, receiverId, relation);
            }
            result = true;
        } else { // 关系存在，更新
            // Only avatar and name are taken from the argument; reloadRelations then replaces the
            // whole in-memory list from the table and refreshes the chat list.
            this.relationDao.updateRelation(userId, receiverId, relation.getAvatarUrl(), relation.getDisplayName());
            this.reloadRelations(userId);
        }
        return result; // 如果是新的关系则为true
    }

    
    /**
     * 保存一条消息
     * 
     * @param ownerId 拥有者ID
     * @param receiverId 聊天目标用户ID
     * @param senderName 聊天目标用户的昵称
     * @param message 要保存的消息
     * @param senderIcon 聊天目标用户的头像URL
     * @return 消息在数据库中的ID，参数为空时为 -1
     */
    public int saveMessage(String ownerId, String receiverId, String senderName, ChatMessage message, String senderIcon) {
        // Both ids must be non-null; otherwise nothing is stored and -1 comes back. Blank ids are
        // not rejected here.
        int dbId = -1;
        if (ownerId != null && receiverId != null) {
            // The message itself is changed: it takes the peer's avatar URL and name before it is
            // stored.
            message.headUrl = senderIcon;
            message.nickName = senderName;
            if (this.relations == null) {
                this.relations = new ArrayList<ChatRelation>();
            }
            // Only the in-memory list is checked; an unknown peer gets a new relation of type 0
            // with the message's chat type, prepended to the list and inserted into the relation
            // table.
            ChatRelation r = this.findRelationById(receiverId);
            if (r == null) { // 关系不存在，增加新的关系
                ArrayList<ChatMessage> history = new ArrayList<ChatMessage>();
                history.add(message);
                ChatRelation relation = new ChatRelation(receiverId, 0, message.chatType, senderName, senderIcon);
                this.relations.add(0, relation);
                this.relationDao.saveRelation(ownerId, receiverId, relation);
            }
            // Chat type 3 goes to the group table, every other type to chat_info. The insert comes
            // before updateLastMessage, and the id returned is what queryLatestId reports for the
            // pair right after both.
            if (message.chatType == 3) {
                this.groupDao.insertChat(ownerId, receiverId, message);
                this.updateLastMessage(ownerId, receiverId, message);
                dbId = this.groupDao.queryLatestId(ownerId, receiverId);
            }else {
                this.chatDao.insertChat(ownerId, receiverId, message);
                this.updateLastMessage(ownerId, receiverId, message);
                dbId = this.chatDao.queryLatestId(ownerId, receiverId);
            }
        }
        return dbId;
    }


    /**
     * Stops polling if it is running: clears the enabled flag, closes the push session on a new
     * thread so the caller does not wait for it, and removes queued pollTask callbacks. When
     * polling is already disabled nothing happens; stop, by contrast, skips that check and does
     * not touch the session.
     */
    public void flushPending() {
        boolean enabled = MsgPushService.enabled;
        if (enabled) {
            MsgPushService.enabled = false;
            if (MsgPushService.instance != null) {
                if (MsgPushService.instance.session != null) {
                    new Thread(new ConnectionCloser(MsgPushService.instance.session)).start();
                }
                if (MsgPushService.instance.handler != null) {
                    MsgPushService.instance.handler.removeCallbacks(MsgPushService.instance.pollTask);
                }
            }
        }
    }

    /**
     * The dialog is shown only when saveGiftThanks returns 1; a null logger counts as 0, so
     * nothing is shown. The prompt is the thanks_gift_str text formatted with nickName, and the
     * dialog's input goes to a GiftMessageSender built from this manager, the SongPlayInfo made of
     * title, infoId and subtitle, and the remaining arguments.
     */
    public void showThanksGiftDialog(FragmentManager manager, String userId, String infoId, String iconUrl,
            String title, String subtitle, String nickName, int count, String extra, int type) {
        GiftThanksService handler = LocalSongManager.getInstance().getLogger();
        SongPlayInfo info = new SongPlayInfo(title, infoId, subtitle);
        if ((handler != null ? handler.saveGiftThanks(userId, info) : 0) == 1) {
            String content = String.format(KuroAppUtils.getStringById(R.string.thanks_gift_str), nickName);
            // The prompt with its text and a cancel button, closed once sent, is TitledInputDialog.
            TitledInputDialog dialog = new TitledInputDialog();
            dialog.description = content;
            dialog.inputCallback = new GiftMessageSender(this, iconUrl, userId, subtitle, infoId, type, nickName, extra, info, count);
            dialog.show(manager, TitledInputDialog.class.getName());
        }
    }

    /**
     * Sums getUnreadCount over the in-memory relations, skipping null entries; the result is 0
     * before the list is loaded or when it is empty.
     */
    public int getTotalUnreadCount() {
        ArrayList<ChatRelation> list = relations;
        int total = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < relations.size(); i++) {
                ChatRelation relation = relations.get(i);
                if (relation != null) {
                    total += relation.getUnreadCount();
                }
            }
        }
        return total;
    }

    /**
     * Linear scan returning the first relation whose user id equals userId, or null for a null id
     * or an unloaded list.
     */
    public ChatRelation findRelationById(String userId) {
        if (userId != null) {
            ArrayList<ChatRelation> list = relations;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < relations.size(); i++) {
                    ChatRelation relation = relations.get(i);
                    if (relation != null && userId.equals(relation.getUserId())) {
                        return relations.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 首次加载关系和聊天记录，只执行一次
     */
    public void initRelations(String userId) {
        // Loads relations only once: the id must be non-blank and neither flag set. loadStarted is
        // set before the DAO call, so a call made while loading, or after a DAO exception that
        // leaves it set, is also ignored.
        if (userId != null && userId.trim().length() > 0 && !loadStarted && !loadFinished) {
            loadStarted = true;
            // The list is replaced by whatever the DAO returns for this owner, then the chat list
            // fragment is asked to refresh.
            relations = relationDao.getRelations(userId);
            // The chat and group-chat DAOs read the database on each query; nothing is loaded ahead.
            loadFinished = true;
            if (chatListener != null) {
                ((ChatUserListFragment) chatListener).refresh();
            }
        }
    }

    public void startWorker() {
        // Polling starts only for a logged-in account and only if it is not already enabled.
        String loginId = AccountBindingManager.getInstance().getLoginId();
        if (loginId != null && loginId.trim().length() > 0) {
            if (MsgPushService.instance == null) {
                MsgPushService.instance = new MsgPushService();
            }
            if (!MsgPushService.enabled) {
                MsgPushService.enabled = true;
                MsgPushService service = MsgPushService.instance;
                Handler handler = service.handler;
                // The first start creates a HandlerThread named my_thread and a handler on its
                // looper; later starts reuse that handler after removing any queued pollTask, so
                // the post below does not add a second queued copy.
                if (handler == null) {
                    HandlerThread thread = ThreadUtil.startHandlerThread("my_thread");
                    service.handler = new Handler(thread.getLooper());
                } else {
                    handler.removeCallbacks(service.pollTask);
                }
                service.handler.post(service.pollTask);
            }
        }
    }

    /**
     * 读取每个聊天对象最新的一条消息
     */
    public ArrayList<ChatMessage> loadLatestMessages(String ownerId) {
        // Returns one preview row per peer from chat_info for the owner: rows come in descending
        // field7 order and, for each peer id in column 2, the first non-system row is kept. Group
        // chats are not read. The result is null when there are no rows, and an exception ends the
        // scan silently, returning the rows gathered so far.
        ChatCache dao = chatDao;
        Objects.requireNonNull(dao);
        ArrayList<ChatMessage> list = null;
        Cursor cursor = null;
        try {
            String[] args = {ownerId};
            cursor = dao.dbHelper.getReadableDatabase()
                    .rawQuery("select * from chat_info where field1=? order by field7 desc", args);
            if (cursor != null && cursor.getCount() >= 1) {
                list = new ArrayList<ChatMessage>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String peerId = cursor.getString(2);
                    boolean exists = false;
                    // The duplicate check is a linear scan of the list built so far, so the cost
                    // grows with the square of the number of peers.
                    for (int i = 0; i < list.size(); i++) {
                        if (peerId.equals(list.get(i).chatUserId)) {
                            exists = true;
                            break;
                        }
                    }
                    // A system-type row is skipped without claiming the peer, so that peer's next
                    // non-system row can still be kept.
                    int msgType = cursor.getInt(5);
                    if (!ChatMessage.isSystemType(msgType) && !exists) {
                        // The row opens the chat with its peer: id, and name and head from the relation.
                        ChatMessage row = dao.cursorToShareInfo(cursor, msgType);
                        // userId is set to the peer id, and name and avatar come from the
                        // in-memory relation when one exists; otherwise they stay as
                        // cursorToShareInfo set them.
                        row.userId = peerId;
                        ChatRelation relation = findRelationById(peerId);
                        if (relation != null) {
                            row.nickName = relation.getDisplayName();
                            row.headUrl = relation.getAvatarUrl();
                        }
                        list.add(row);
                    }
                    cursor.moveToNext();
                }
            }
            dao.dbHelper.close();
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Same load as initRelations but without the once-only guard; it also sets both flags, so any
     * later initRelations call does nothing.
     */
    public void reloadRelations(String userId) {
        if (userId != null && userId.trim().length() > 0) {
            loadStarted = true;
            relations = relationDao.getRelations(userId);
            // The chat and group-chat DAOs read the database on each query; nothing is loaded ahead.
            loadFinished = true;
            if (chatListener != null) {
                ((ChatUserListFragment) chatListener).refresh();
            }
        }
    }

    public void deleteGroupChat(String ownerId, String groupId) {
        // The peer's stored preview is first rewritten from a new, empty ChatMessage, then every
        // group row for the pair is deleted and the path built for this group with a null file
        // name is removed. The relation itself stays.
        updateLastMessage(ownerId, groupId, new ChatMessage());
        GroupChatCache dao = groupDao;
        synchronized (dao) {
            Object[] args = {ownerId, groupId};
            try {
                ((ChatDbHelper) dao.dbHelper).getWritableDatabase()
                        .execSQL("delete from group_chat_info where field1=? and field2=?", args);
                ((ChatDbHelper) dao.dbHelper).close();
            } catch (Exception ignored) {}
        }
        FileUtils.deleteDir(KuroAppUtils.getChatMessageFilePath(null, groupId, AppConfig.scopedStorage), true);
    }

    /** Deletes the chat with the relation's user, as deleteGroupChat a group's, and saves the relation. */
    public void syncRelation(ChatRelation relation) {
        // The owner id comes from AppConfig and the peer from getTargetId, not getUserId. After
        // the preview reset, row deletion and file removal, the relation goes through
        // saveUserRelation, which adds it when no stored row matches and otherwise rewrites its
        // avatar and name and reloads the list.
        String ownerId = AppConfig.getUserId();
        String receiverId = relation.getTargetId();
        updateLastMessage(ownerId, receiverId, new ChatMessage());
        ChatCache dao = chatDao;
        synchronized (dao) {
            Object[] args = {ownerId, receiverId};
            try {
                dao.dbHelper.getWritableDatabase().execSQL("delete from chat_info where field1=? and field2=?", args);
                dao.dbHelper.close();
            } catch (Exception ignored) {}
        }
        FileUtils.deleteDir(KuroAppUtils.getChatMessageFilePath(null, receiverId, AppConfig.scopedStorage), true);
        saveUserRelation(ownerId, receiverId, relation);
    }

    public SendResult sendToServer(ChatMessage message, String receiverId) throws Exception {
        // NetworkException is thrown before anything is built when no network is reported; it is
        // raised outside the try below, so it reaches the caller with its own type.
        if (client == null) {
            client = new PushServiceClient();
        }
        PushServiceClient pushClient = client;
        Objects.requireNonNull(pushClient);
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        // The HTTP helper is created on first use and kept on the client for later sends.
        if (pushClient.http == null) {
            pushClient.http = new NetworkManager();
        }
        // Every message starts with four fields: message.receiverId, the receiverId argument, the
        // message type, and the receiverId argument again, each null replaced by "0". For example
        // a type 1 text "hi" to peer 42 with no extraText gives [message.receiverId, "42", "1",
        // "42", "1", "hi", "0", ""].
        ArrayList fields = new ArrayList<>();
        String sender = message.receiverId;
        if (sender != null) {
            fields.add(sender);
        } else {
            fields.add("0");
        }
        if (receiverId != null) {
            fields.add(receiverId);
        } else {
            fields.add("0");
        }
        fields.add(String.valueOf(message.msgType));
        if (receiverId != null) {
            fields.add(receiverId);
        } else {
            fields.add("0");
        }
        int imageOrg;
        switch (message.msgType) {
            // Types 1 and 6 send "1", the text, "0", "" and, if present, extraText; a null text
            // sends "1" and "" alone, so the field count depends on the content.
            case 1:
            case 6:
                {
                    fields.add("1");
                    String text = message.content;
                    if (text != null) {
                        fields.add(text);
                        fields.add("0");
                        fields.add("");
                        String extraText = message.extraText;
                        if (extraText != null) {
                            fields.add(extraText);
                        }
                        imageOrg = 0;
                        break;
                    }
                    fields.add("");
                    imageOrg = 0;
                    break;
                }
            // Type 2 sends "1" and giftInfo, or "" when it is null.
            case 2:
                {
                    fields.add("1");
                    String giftInfo = message.giftInfo;
                    if (giftInfo != null) {
                        fields.add(giftInfo);
                        imageOrg = 0;
                        break;
                    }
                    fields.add("");
                    imageOrg = 0;
                    break;
                }
            // Type 3 sends the encoded contents of the local file named by the url extra, then the
            // min and sec extras. A missing extra throws NullPointerException, which is outside
            // the try below and reaches the caller unwrapped.
            case 3:
                {
                    fields.add("1");
                    HashMap<Object, Object> extra = message.toMap();
                    fields.add(FileUtils.encodeFile(KuroAppUtils.getChatMessageFilePath(extra.get("url").toString(), receiverId, message.fromSelf)));
                    fields.add(extra.get("min").toString());
                    fields.add(extra.get("sec").toString());
                    imageOrg = 0;
                    break;
                }
            // Type 4 sends the encoded local file, width and height, and keeps image_org for the
            // trailer added below; a non-numeric image_org throws NumberFormatException here.
            case 4:
                {
                    fields.add("1");
                    HashMap<Object, Object> extra = message.toMap();
                    fields.add(FileUtils.encodeFile(KuroAppUtils.getChatMessageFilePath(extra.get("url").toString(), receiverId, message.fromSelf)));
                    fields.add(extra.get("width").toString());
                    fields.add(extra.get("height").toString());
                    if (extra.get("image_org") != null) {
                        imageOrg = Integer.parseInt(extra.get("image_org").toString());
                        break;
                    }
                    imageOrg = 0;
                    break;
                }
            // Types 5, 7, 8 and 9 send "1" and the content text, or "" when it is null; any other
            // type sends just the four leading fields.
            case 5:
            case 7:
            case 8:
            case 9:
                {
                    fields.add("1");
                    String text = message.content;
                    if (text != null) {
                        fields.add(text);
                        imageOrg = 0;
                        break;
                    }
                    fields.add("");
                    imageOrg = 0;
                    break;
                }
            default:
                imageOrg = 0;
                break;
        }
        try {
            byte[] data = KuroAppUtils.packToBytes(fields);
            // Image messages get one trailing byte, the low 8 bits of image_org: 1 gives 0x01, and
            // 300 gives 0x2C because 300 & 0xff is 44. The shift inside the loop has no effect
            // after its single pass.
            if (message.msgType == 4) {
                // 图片消息末尾追加一个字节的 image_org
                byte[] orgBytes = new byte[1];
                for (int i = 0; i < 1; i++) {
                    orgBytes[i] = (byte) (imageOrg & 0xff);
                    imageOrg >>= 8;
                }
                byte[] merged = new byte[data.length + 1];
                System.arraycopy(data, 0, merged, 0, data.length);
                System.arraycopy(orgBytes, 0, merged, data.length, 1);
                data = merged;
            }
            // Group messages get a trailer of the group id's UTF-8 length, encoded by
            // ByteUtils.intToBytes, followed by the id bytes. The id is message.chatUserId, not
            // the receiverId argument; for id "g1" the trailer is the encoding of 2 followed by
            // the two bytes of "g1".
            if (message.chatType == 3) {
                // 群聊消息末尾追加长度和群ID
                byte[] groupBytes = message.chatUserId.getBytes("utf-8");
                byte[] lengthBytes = ByteUtils.intToBytes(groupBytes.length, false);
                byte[] merged = new byte[data.length + groupBytes.length + lengthBytes.length];
                System.arraycopy(data, 0, merged, 0, data.length);
                System.arraycopy(lengthBytes, 0, merged, data.length, lengthBytes.length);
                System.arraycopy(groupBytes, 0, merged, data.length + lengthBytes.length, groupBytes.length);
                data = merged;
            }
            // The whole payload, trailers included, is encrypted with KCryptor before posting, and
            // the parsed code is handed to handleLogoutCode before the result is returned.
            SendResult result = pushClient.parseResult(pushClient.http.sendPost(ApiUrls.sendChatUrl, KCryptor.encrypt(data)));
            HeroCommonManager.INSTANCE.handleLogoutCode(result.code);
            return result;
        } catch (Exception e) {
            // Failures in packing, posting or parsing are rethrown as a plain Exception carrying
            // only the message text, so the original type and cause are lost to the caller.
            System.out.println("" + e.getMessage());
            throw new Exception(e.getMessage());
        }
    }

    
    /**
     * Accepts share types 0 to 3; buildShareMessage also accepts 4, but that value is turned away
     * here first. The message is built, saved and sent off the UI thread; a null result, as for an
     * unsupported shareInfo, reports nothing and only dismisses the progress dialog.
     */
    public final void shareInBackground(
            final Activity targetActivity, final ChatRelation relation, final int shareType,
            final Object shareInfo, final String saidText, final String chatFriendName) {
        if (shareType != 0 && 1 != shareType && 2 != shareType && 3 != shareType) {
            return;
        }
        
        new AsyncTask() {

            // The progress dialog is shown only when an activity was given; its cancel listener is
            // empty, so cancelling it does not stop the task.
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                if(targetActivity == null) {
                    return;
                }
                DialogUtils.showProgressDialog(targetActivity, new LoadingDialog.CancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
            }
            // The relation's chat type is passed as orderBy, which later picks the group or
            // single-chat table for the flag updates.
            @Override
            public Object doInBackground(Object[] objects) {
                return buildShareMessage(relation.getUserId(), relation.getDisplayName(), relation.getAvatarUrl(),
                        relation.getChatType(), shareType, shareInfo, saidText, chatFriendName);
            }

            // what 111 reports success; anything else reports failure with message.obj as the
            // text. Without a callback, a given activity opens the chat with the relation whether
            // the share succeeded or not, after clearing ChatFriendPickAcitivity.shareSong.
            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                DialogUtils.dismissProgress();
                if(result!=null) {
                    Message message = (Message) result;
                    if(message.what==111) {
                        if(shareCallback!=null) {
                            shareCallback.onResult(relation, true, null);
                        }

                    }else {
                        if(shareCallback!=null) {
                            shareCallback.onResult(relation, false, (String) message.obj);
                        }
                    }
                    if(shareCallback==null&&targetActivity!=null) {
                        ChatFriendPickAcitivity.shareSong = false;
                        ShareNavigator.navigateToChat(targetActivity, relation, 3);
                    }
                }
            }
        }.execute();

    }
    /**
     * Builds, saves and sends a share message for the peer, with file and network work, so it must
     * run off the UI thread. Type 0 shares a recording (message type 5), 1 an image (4), 2 a room
     * (9 or 7) and 3 a room (8). It returns null when the type is out of range, is 4 (which has no
     * case), or shareInfo is not a class its case handles; otherwise what is 111 on success or 222
     * with an error text in obj.
     */
    public final Message buildShareMessage(String receiverId, String senderName, String senderIconUrl, int orderBy,
                                        final int shareType, Object shareInfo, String saidText, String chatFriendName){
        // Stored as the shareType extra of every room share, types 2 and 3.
        Integer roomShareType = 4;
        if (shareType != 0 && 1 != shareType && 2 != shareType && 3 != shareType && 4 != shareType) {
            return null;
        }
        // Taken from the Message pool and handed to the caller; it is not recycled here.
        Message message = Message.obtain();
        String loginId = AccountBindingManager.getInstance().getLoginId();
        int limitSongType = 0;
        String fileName = null;
        ChatMessage chatMessage = null;
        HashMap<Object, Object> extraData;
        switch(shareType) {
            case 0:
                chatMessage = new ChatMessage(loginId, 5,
                        saidText, receiverId, true, DateFormats.format("yyyy-MM-dd HH:mm:ss",
                        new Date(System.currentTimeMillis())), orderBy);
                String songName = null;
                String recordingId = null;
                String userName = null;
                String songIconUrl = null;
                String shareContent = null;
                // RecordData takes the name from preferences and the account's extra as the icon;
                // RecordInfo takes all values from the record. Any other shareInfo still yields a
                // type 5 message with null extras.
                if(shareInfo instanceof  RecordData) {
                    RecordData songInfo = (RecordData) shareInfo;
                    songName = songInfo.songName;
                    recordingId = songInfo.recordId;
                    userName =  GamePrefs.getString2(KuroAppUtils.userNickNameKey, "");
                    songIconUrl =  AccountBindingManager.getInstance().getAccountExtra(loginId);

                }else if(shareInfo instanceof  RecordInfo) {
                    RecordInfo songInfo = (RecordInfo) shareInfo;
                    songName = songInfo.getSongName();
                    recordingId = songInfo.getShareOrRecId();
                    userName =  songInfo.getNickName();
                    songIconUrl =  songInfo.getHeadUrl();
                    shareContent = songInfo.getShareContent();

                }
                // Checked apart from the two record classes, so either may also supply
                // limitSongType; otherwise 0 is sent.
                if(shareInfo instanceof SongTypeLimited){
                    limitSongType = ((SongTypeLimited)shareInfo).getLimitSongType();
                }
                
                extraData = new HashMap<Object, Object>();
                extraData.put("recordingId", recordingId);
                extraData.put("songIconUrl", songIconUrl);
                extraData.put("userName", userName);
                extraData.put("songName", songName);
                if(Utils.hasText(shareContent)){
                    extraData.put("shareContent", shareContent);
                }
                extraData.put("limitSongType",limitSongType);
                chatMessage.setExtra(extraData);
                // fileName keeps the recording id, which replaces the content only after the
                // message is saved, below.
                fileName = recordingId;
                break;
            case 1:
                if (shareInfo instanceof String) {
                    String imageUrl = (String) shareInfo;
                    // The image is copied into the peer's chat folder under a hash of its source
                    // path, and only its bounds are decoded, to read the size without loading
                    // pixels.
                    fileName = Checksum.hash(imageUrl);
                    String localImagePath = KuroAppUtils.getChatMessageFilePath(fileName, receiverId, true);
                    FileUtils.copyFile(imageUrl, localImagePath);
                    ArrayList<ProfileImage> images = ImageUtils.profileImages;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(localImagePath, options);
                    Point size = new Point(options.outWidth, options.outHeight);
                    chatMessage = new ChatMessage(loginId, 4,
                            "", receiverId, true, DateFormats.format("yyyy-MM-dd HH:mm:ss",
                            new Date(System.currentTimeMillis())), orderBy);
                    extraData = new HashMap<Object, Object>();
                    extraData.put("url", fileName);

                    ExifInterface ei = null;
                    try {
                        ei = new ExifInterface(localImagePath);
                    } catch (IOException ignored) {
                    }
                    int angle = 0;
                    if (ei != null) {
                        // A missing orientation tag gives -1 and so angle 0. For 90, 180 and 270
                        // width and height are stored swapped: a 4000x3000 file tagged ROTATE_90
                        // is stored as width 3000, height 4000.
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                angle = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                angle = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                angle = 270;
                                break;
                            default:
                                break;
                        }
                    }
                    if(angle==90||angle==180||angle==270){
                        extraData.put("width", size.y);
                        extraData.put("height", size.x);
                    }else {
                        extraData.put("width", size.x);
                        extraData.put("height", size.y);
                    }
                    // image_org is set to "0" here, so sendToServer appends a zero byte for these
                    // shares.
                    extraData.put("image_org", "0");
                    chatMessage.setExtra(extraData);
                }
                break;
            case 2:
                if (shareInfo instanceof RoomInfo) {
                    RoomInfo info = (RoomInfo) shareInfo;
                    // isTypeTwoRoom picks message type 9, otherwise 7; the extras match those of a
                    // RoomInfo shared as type 3.
                    chatMessage = new ChatMessage(loginId, info.isTypeTwoRoom() ? 9 : 7,
                            "", receiverId, true, DateFormats.format("yyyy-MM-dd HH:mm:ss",
                            new Date(System.currentTimeMillis())), orderBy);
                    fileName = String.valueOf(info.getRoomIdValue());
                    extraData = new HashMap<Object, Object>();
                    extraData.put("shareContent",info.getFormattedShareContent());
                    extraData.put("songIconUrl",info.getTitleImg());
                    extraData.put("senderIconUrl", AccountBindingManager.getInstance().getAccountExtra(loginId));
                    extraData.put("shareType", roomShareType);
                    extraData.put("roomId", info.getRoomIdValue());
                    extraData.put("songName", info.getRoomName());
                    extraData.put("singerName", info.getRoomId());
                    chatMessage.setExtra(extraData);
                }
                break;
            case 3:
                // Type 3 accepts SetupRoomResult, RoomInfo or RoomInvite; all make a type 8
                // message, and only the RoomInvite extras lack singerName.
                if (shareInfo instanceof SetupRoomResult) {
                    chatMessage = new ChatMessage(loginId, 8,
                            "", receiverId, true, DateFormats.format("yyyy-MM-dd HH:mm:ss",
                            new Date(System.currentTimeMillis())), orderBy);
                    SetupRoomResult info = (SetupRoomResult) shareInfo;
                    fileName = String.valueOf(info.getRoomId());
                    extraData = new HashMap<Object, Object>();
                    extraData.put("shareContent",info.getDesc());
                    extraData.put("songIconUrl",info.getRoomCover());
                    extraData.put("senderIconUrl", AccountBindingManager.getInstance().getAccountExtra(loginId));
                    extraData.put("shareType", roomShareType);
                    extraData.put("roomId", info.getRoomId());
                    extraData.put("songName", info.getTitle());
                    // singerName here is the app_k_room_50 text followed by the room id.
                    extraData.put("singerName", KuroAppUtils.getStringById(R.string.app_k_room_50) + info.getRoomId());
                    chatMessage.setExtra(extraData);
                } else if (shareInfo instanceof RoomInfo) {
                    chatMessage = new ChatMessage(loginId, 8,
                            "", receiverId, true, DateFormats.format("yyyy-MM-dd HH:mm:ss",
                            new Date(System.currentTimeMillis())), orderBy);
                    RoomInfo info = (RoomInfo) shareInfo;
                    fileName = String.valueOf(info.getRoomIdValue());
                    extraData = new HashMap<Object, Object>();
                    extraData.put("shareContent",info.getFormattedShareContent());
                    extraData.put("songIconUrl",info.getTitleImg());
                    extraData.put("senderIconUrl", AccountBindingManager.getInstance().getAccountExtra(loginId));
                    extraData.put("shareType", roomShareType);
                    extraData.put("roomId", info.getRoomIdValue());
                    extraData.put("songName", info.getRoomName());
                    extraData.put("singerName", info.getRoomId());
                    chatMessage.setExtra(extraData);
                } else if (shareInfo instanceof RoomInvite) {
                    chatMessage = new ChatMessage(loginId, 8,
                            "", receiverId, true, DateFormats.format("yyyy-MM-dd HH:mm:ss",
                            new Date(System.currentTimeMillis())), orderBy);
                    RoomInvite info = (RoomInvite) shareInfo;
                    int roomId = info.getRoomId();
                    fileName = String.valueOf(roomId);
                    extraData = new HashMap<Object, Object>();
                    extraData.put("shareContent",info.getShareContent());
                    extraData.put("songIconUrl",info.getRoomCover());
                    extraData.put("senderIconUrl", AccountBindingManager.getInstance().getAccountExtra(loginId));
                    extraData.put("shareType", roomShareType);
                    extraData.put("roomId", roomId);
                    extraData.put("songName", info.getSongName());
                    chatMessage.setExtra(extraData);
                }
                break;
            default:
                break;
        }
        if (chatMessage == null) {
            return null;
        }
        // Saved before sending, so the row exists even when the send fails, and dbId lets the mark
        // methods update that row.
        chatMessage.dbId = ChatManager.getInstance().saveMessage(loginId, receiverId, senderName, chatMessage, senderIconUrl);
        // saveMessage was given the message while its content still held saidText; the copy sent
        // carries the recording id instead.
        if (shareType == 0) {
            chatMessage.content = fileName;
        }
        try {
            SendResult sendResult = ChatManager.getInstance().sendToServer(chatMessage, receiverId);

            // Code 0 means success; for other codes handleSendResult runs, and the returned text
            // is the server's message, or the share_fail text when that is blank.
            if (sendResult.code == 0) {
                message.what = 111;
                markSendSuccess(chatMessage, orderBy);
            } else {
                handleSendResult(sendResult, chatMessage, loginId, receiverId, senderIconUrl, senderName, orderBy);
                String erroMsg = sendResult.message;
                if ((erroMsg == null) || (erroMsg.trim().length() == 0)) {
                    erroMsg = KuroAppUtils.getStringById(R.string.share_fail);
                }
                message.what = 222;
                message.obj = erroMsg;

            }
        } catch (Exception ignored) {
            markSendFailed(chatMessage, orderBy);
            message.what = 222;
            message.obj = KuroAppUtils.getStringById(R.string.share_fail);
        }
        // For a recording share, a non-empty chatFriendName is sent as a follow-up text whether
        // the share itself succeeded or not; the returned Message still describes only the share.
        if (shareType == 0 && chatFriendName != null && chatFriendName.length() != 0) {
            // Text longer than 200 by getGbkLength is neither saved nor sent; a failure toast is
            // shown and the share result is returned.
            if (KuroAppUtils.getGbkLength(chatFriendName) > 200) {
                String toastContent = KuroAppUtils.getStringById(R.string.msg_send_over_msg);
                Toaster.showFailure(HeroApplication.instance, toastContent);
                return message;
            }
            // The follow-up is a type 1 text saved and marked on its own: code 0 marks it sent,
            // and any other code or an exception marks it failed, without going through
            // handleSendResult.
            ChatMessage rawMessage = new ChatMessage(loginId, 1, chatFriendName, receiverId, true, DateFormats.format("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis())), orderBy);
            rawMessage.dbId = ChatManager.getInstance().saveMessage(loginId, receiverId, senderName, rawMessage, senderIconUrl);
            try {
                SendResult result = ChatManager.getInstance().sendToServer(rawMessage, receiverId);
                if (result.code == 0) {
                    markSendSuccess(rawMessage, orderBy);
                } else {
                    markSendFailed(rawMessage, orderBy);
                }
            } catch (Exception ignored) {
                markSendFailed(rawMessage, orderBy);
            }
        }
        return message;
    }
    /**
     * Sends one prepared ChatMessage. what is 1001 on success, with shareInfo in obj and arg in
     * arg1; 1002 on a server error, with its text in obj; and 1000 when an exception is thrown.
     */
    public class SendTask extends AsyncTask{
        public ChatMessage message = null;
        public SongPlayInfo shareInfo = null;
        public int arg = 0;
        public SendTask(ChatMessage message,SongPlayInfo shareInfo,int arg){
            this.message = message;
            this.shareInfo = shareInfo;
            this.arg = arg;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * When receiverId equals chatUserId no request is made and 1001 is reported, without
         * changing the row's flags. A null receiverId throws here and ends as 1000. Both mark
         * calls pass chatType as the table selector.
         */
        @Override
        public Object doInBackground(Object[] params) {
            Message msg = Message.obtain();
            msg.what = -1000;
            try{
                if (message.receiverId.equals(message.chatUserId)) { // 发给自己时不经服务端
                    msg.obj = shareInfo;
                    msg.arg1 = arg;
                    msg.what = 1001;
                }else {
                    SendResult result = ChatManager.getInstance().sendToServer(message, message.chatUserId);
                    if (result.code==0){
                        msg.obj = shareInfo;
                        msg.arg1 = arg;
                        msg.what = 1001;
                        markSendSuccess(message, message.chatType);
                    }else{
                        msg.obj = result.message;
                        msg.what = 1002;
                        markSendFailed(message, message.chatType);
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
                msg.what = 1000;
            }
            return msg;
        }

        /**
         * Runs on the UI thread after doInBackground and hands the Message to messageListener if
         * one is set.
         */
        @Override
        public void onPostExecute(Object result) {
            Message msg = (Message)result;
            super.onPostExecute(msg);
            if(messageListener!=null){
                messageListener.onMessage(msg);
            }
        }
    }
    
    /**
     * 修改关系的扩展位5的值
     * @param ownerId 拥有者ID
     * @param receiverId 对方的usercode
     * @param normal 为 true 时写入 0，否则写入 1
     */
    public void setRelationFlag5(String ownerId, String receiverId, boolean normal) {
        // Only the table row changes; the in-memory relation keeps its old flag until the list is
        // reloaded. Blank ids do nothing.
        ChatUserRelationDao dao = this.relationDao;
        synchronized (dao) {
            if (ownerId != null && ownerId.trim().length() > 0 && receiverId != null && receiverId.trim().length() > 0) {
                Object[] args = {normal ? 0 : 1, ownerId, receiverId};
                try {
                    ((ChatDbHelper) dao.dbHelper).getWritableDatabase()
                            .execSQL("update chat_user_relation_info set field5=? where field1=? and field2=?", args);
                    ((ChatDbHelper) dao.dbHelper).close();
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Writes 0 when on is true and 1 otherwise into field10 of the row whose field0 is id, in
     * group_chat_info for chat type 3 and chat_info for any other. markSendFailed passes true,
     * writing 0; markSendSuccess passes false, writing 1.
     */
    public void setChatFlag10(boolean on, int id, int chatType) {
        if (chatType==3){
            GroupChatCache dao = groupDao;
            synchronized (dao) {
                Object[] args = {on ? 0 : 1, id};
                try {
                    ((ChatDbHelper) dao.dbHelper).getWritableDatabase()
                            .execSQL("update group_chat_info set field10=? where field0=?", args);
                    ((ChatDbHelper) dao.dbHelper).close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            ChatCache dao = this.chatDao;
            synchronized (dao) {
                Object[] args = {on ? 0 : 1, id};
                try {
                    dao.dbHelper.getWritableDatabase().execSQL("update chat_info set field10=? where field0=?", args);
                    dao.dbHelper.close();
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * 修改单条聊天记录的扩展位9的值
     * @param read 为 true 时写入 0，否则写入 1
     * @param id 记录ID
     */
    public void setChatFlag9(boolean read, int id, int chatType) {
        // Both mark methods pass false, so a sent or failed message gets 1 in field9; chat type 3
        // picks the group table.
        if (chatType==3){
            GroupChatCache dao = groupDao;
            synchronized (dao) {
                Object[] args = {read ? 0 : 1, id};
                try {
                    ((ChatDbHelper) dao.dbHelper).getWritableDatabase()
                            .execSQL("update group_chat_info set field9=? where field0=?", args);
                    ((ChatDbHelper) dao.dbHelper).close();
                } catch (Exception ignored) {}
            }
        }else {
            ChatCache dao = this.chatDao;
            synchronized (dao) {
                Object[] args = {read ? 0 : 1, id};
                try {
                    dao.dbHelper.getWritableDatabase().execSQL("update chat_info set field9=? where field0=?", args);
                    dao.dbHelper.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 修改关系的扩展位3的值
     * @param ownerId 拥有者ID
     * @param receiverId 对方的usercode
     * @param type 关系类型
     */
    public void setRelationType(String ownerId, String receiverId, int type) {
        // The in-memory relation, if found, gets the new type even when blank ids skipped the
        // database update.
        ChatUserRelationDao dao = this.relationDao;
        synchronized (dao) {
            if (ownerId != null && ownerId.trim().length() > 0 && receiverId != null && receiverId.trim().length() > 0) {
                Object[] args = {type, ownerId, receiverId};
                try {
                    ((ChatDbHelper) dao.dbHelper).getWritableDatabase()
                            .execSQL("update chat_user_relation_info set field3=? where field1=? and field2=?", args);
                    ((ChatDbHelper) dao.dbHelper).close();
                } catch (Exception ignored) {}
            }
        }
        ChatRelation cr = this.findRelationById(receiverId);
        if (cr != null){
            cr.setRelationType(type);
        }
    }

    /**
     * 更新一个关系的最后发言时间和发言内容
     * @param ownerId 拥有者ID
     * @param receiverId 对方的usercode
     * @param message 要更新的消息
     */
    public void updateLastMessage(
        String ownerId, String receiverId,
        ChatMessage message) {
        // Builds the preview text from the message: for chat type 3 the sender's nickname comes
        // first, without a separator; type 1 then adds its content and types 2 to 9 a label
        // resource. For example a group photo (type 4) from "Ann" gives "Ann" followed by the
        // msg_type_photo text; other types add nothing.
        ChatRelation currentRel = this.findRelationById(receiverId);
        String lastMessage = "";
        if (message.chatType==3){
            if (message.nickName!=null&&message.nickName.trim().length()>0) {
                lastMessage= message.nickName + "";
            }
        }
        switch(message.msgType) {
            case 1:
                if (message.content != null
                    && message.content.trim().length() > 0) {
                    lastMessage += message.content;
                }
                break;
            case 2:
                lastMessage += KuroAppUtils.getStringById(R.string.msg_type_gift);
                break;
            case 3:
                lastMessage += KuroAppUtils.getStringById(R.string.msg_type_voice);
                break;
            case 4:
                lastMessage += KuroAppUtils.getStringById(R.string.msg_type_photo);
                break;
            case 5:
                lastMessage += KuroAppUtils.getStringById(R.string.msg_type_music);
                break;
            case 6:
                lastMessage += KuroAppUtils.getStringById(R.string.msg_type_emoji);
                break;

            case 7:
            case 8:
            case 9:
                lastMessage += KuroAppUtils.getStringById(R.string.msg_type_live);
                break;
            default:
                break;
        }
        String extend = null;
        // Only a relation found in memory gets the new text, time and extended content; the
        // extended content is the relation's map plus lastMessageState, turned to JSON, encrypted
        // and hex-encoded.
        if(currentRel != null) {
            currentRel.setLastMessage(lastMessage);
            currentRel.setLastMessageTime(message.sendTime);

            HashMap<Object,Object> dataMap = currentRel.toMap();
            HashMap<Object, Object> extra = message.toMap();
            // lastMessageState is "1" only when chatState is 1 on a type 3 message, otherwise "0".
            // A chatState that is not an integer throws NumberFormatException out of this method.
            if(extra.containsKey("chatState")){
                int chatState = Integer.parseInt(extra.get("chatState").toString());
                if(chatState==1&&message.msgType==3){
                    dataMap.put("lastMessageState","1");
                }else{
                    dataMap.put("lastMessageState","0");
                }
            }else{
                dataMap.put("lastMessageState","0");
            }

            extend = ByteUtils.toHexString(KCryptor.encrypt(ChatMessage.toJson(dataMap).getBytes()));
            currentRel.extendContent = extend;
        }
        String timeStr = message.sendTime;
        ChatUserRelationDao dao = this.relationDao;
        synchronized (dao) {
            // The row is written only for non-blank ids, and field11 only when the relation was in
            // memory. The preview is stored encrypted, and saveUserRelation reads it back with
            // decryptToString.
            if (ownerId != null && ownerId.trim().length() > 0 && receiverId != null && receiverId.trim().length() > 0) {
                if (timeStr == null) {
                    timeStr = "";
                }
                if (lastMessage == null) {
                    lastMessage = "";
                }
                try {
                    if (extend != null) {
                        Object[] args = {KuroAppUtils.encryptString(lastMessage), timeStr, extend, ownerId, receiverId};
                        ((ChatDbHelper) dao.dbHelper).getWritableDatabase()
                                .execSQL("update chat_user_relation_info set field9=?,field10=?,field11=? where field1=? and field2=?",
                                args);
                    } else {
                        Object[] args = {KuroAppUtils.encryptString(lastMessage), timeStr, ownerId, receiverId};
                        ((ChatDbHelper) dao.dbHelper).getWritableDatabase()
                                .execSQL("update chat_user_relation_info set field9=?,field10=? where field1=? and field2=?",
                                args);
                    }
                    ((ChatDbHelper) dao.dbHelper).close();
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Marks the message as failed and no longer sending, then writes field9=1 and field10=0 to its
     * row; orderBy picks the table, 3 for group chats.
     */
    public final void markSendFailed(ChatMessage message, int orderBy){
        message.failed = true;
        message.sending = false;
        ChatManager.getInstance().setChatFlag9(false,  message.dbId, orderBy);
        ChatManager.getInstance().setChatFlag10(true,  message.dbId, orderBy);
    }
    /**
     * Clears sending but leaves failed as it was, then writes field9=1 and field10=1, so field10
     * tells a sent row from a failed one.
     */
    public final void markSendSuccess(ChatMessage message, int orderBy){
        message.sending = false;
        ChatManager.getInstance().setChatFlag9(false,  message.dbId, orderBy);
        ChatManager.getInstance().setChatFlag10(false,  message.dbId, orderBy);
    }
    
    /**
     * 修改关系的扩展位6的值
     * @param ownerId 拥有者ID
     * @param receiverId 对方的usercode
     * @param include 为 true 时写入 0，否则写入 1
     */
    public void setRelationFlag6(String ownerId, String receiverId, boolean include) {
        // Same pattern as setRelationFlag5 for field6: only the row changes, and blank ids do
        // nothing.
        ChatUserRelationDao dao = this.relationDao;
        synchronized (dao) {
            if (ownerId != null && ownerId.trim().length() > 0 && receiverId != null && receiverId.trim().length() > 0) {
                Object[] args = {include ? 0 : 1, ownerId, receiverId};
                try {
                    ((ChatDbHelper) dao.dbHelper).getWritableDatabase()
                            .execSQL("update chat_user_relation_info set field6=? where field1=? and field2=?", args);
                    ((ChatDbHelper) dao.dbHelper).close();
                } catch (Exception ignored) {}
            }
        }
    }



    /** Set while the chat connection runs; cleared when the app exits. */
    public boolean running = false;
    /** Whether a dropped chat connection is opened again; cleared when the app exits. */
    public boolean autoReconnect = false;
    /** Told of the chat connection's results; dropped when the app exits. */
    public ResultCallback callback = null;

    /**
     * Stops the message polling that startPushService started.
     */
    public void stop() {
        // Unlike flushPending, runs whether or not polling was enabled and does not close the
        // session; the handler and its thread are kept, so startWorker reuses them.
        MsgPushService.enabled = false;
        MsgPushService service = MsgPushService.instance;
        if (service != null && service.handler != null) {
            service.handler.removeCallbacks(service.pollTask);
        }
    }
}
