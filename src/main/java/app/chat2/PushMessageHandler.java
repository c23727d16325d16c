/*
 * Handles a chat message list response from the push service by converting each server message
 * into a local ChatMessage and storing the ones that are new. For each message, invoke looks in
 * the group or private chat table for a row with the same login, sender and message id. It then
 * compares the message id with the stored last id, records the new last id, may post a system
 * notification, inserts the message and updates the chat relation. After the loop the load,
 * refresh and room listeners are called in that order. The return value counts parsed messages,
 * not stored ones.
 */
package app.chat2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.chat.db.GroupChatCache;

import app.account.AccountBindingManager;
import app.audio3.AppConfig;
import app.audio3.Logger2;
import app.chat.storage.ChatDbHelper;
import app.chatmodel.ChatMessage;
import app.chatmodel.ChatRelation;
import app.chorus.ChatMessageListResponse;
import app.push.NotificationCommand;
import app.push.PushManager;
import app.util.AppLogger;
import app.util.AppUtils;
import app.util.GamePrefs;

import chat.message.list.DownloadTaskMapper;

import app.chat.db.ChatCache;

import com.daldatia.base.SongRankNormalizer;
import com.daldatia.page.message.msg.MsgViewModel;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class PushMessageHandler implements Function1 {
    public final PushServiceClient owner;

    public PushMessageHandler(PushServiceClient aThis) {
        this.owner = aThis;
    }

    /**
     * Returns the number of messages parsed from a successful response, or 0 for a failed one.
     * Every error, checked or not, is rethrown unwrapped.
     */
    @Override
    public final Object invoke(Object value) {
        try {
            PushServiceClient pushServiceClient = this.owner;
            ChatMessageListResponse resp = (ChatMessageListResponse)value;
            Objects.requireNonNull(pushServiceClient);

            List messages = null;
            // An unsuccessful response leaves messages null, so only the log line runs and nothing
            // is stored or announced.
            if (resp.isSuccess()) {
                ArrayList arr = new ArrayList();
                for (app.chorus.ChatMessage message : resp.getChatMessages()) {
                    ChatMessage parsed = new ChatMessage();
                    // Each field is copied only when the server sent it, so absent fields keep the
                    // ChatMessage defaults.
                    if (message.getSenderId() != null) {
                        parsed.senderId = message.getSenderId();
                    }

                    if (message.getSenderIconUrl() != null) {
                        parsed.senderIconUrl = message.getSenderIconUrl();
                    }

                    if (message.getSenderName() != null) {
                        parsed.senderName =  message.getSenderName();
                    }

                    if (message.getMessageContentType() != null) {
                        parsed.msgType = message.getMessageContentType();
                    }

                    if (message.getMessageType() != null) {
                        parsed.messageType = message.getMessageType();
                    }
                    if (message.getMessageContent() != null) {
                        String content = message.getMessageContent();
                        // Content type 3 also gets chatState set to 1 in its params. The content
                        // text itself is stored unchanged in both branches.
                        if (parsed.msgType == 3) {
                            parsed.content = content;
                            HashMap<Object, Object> params = parsed.createParams();
                            params.put("chatState", "1");
                            parsed.setParams(params);
                        } else {
                            parsed.content = content;
                        }
                    }

                    if (message.getSendTime() != null) {
                        parsed.sendTime = message.getSendTime();
                    }

                    if (message.getMessageId() != null) {
                        parsed.messageId = message.getMessageId();
                    }

                    if (message.getGiftName() != null) {
                        parsed.giftName = message.getGiftName();
                    }

                    if (message.getFamilyId() != null) {
                        parsed.familyId = message.getFamilyId();
                    }

                    // Gift thanks are copied only for content type 1.
                    if (1 == parsed.msgType && message.getGiftThanks() != null) {
                        parsed.setGiftThanks(message.getGiftThanks());
                    }

                    // Messages without content are dropped here, so they are neither counted nor
                    // stored.
                    if (parsed.content != null) {
                        arr.add(parsed);
                    }
                }

                messages = arr;
            }

            int count = 0;
            count = messages != null ? messages.size() : 0;

            if (Logger2.isLoggingEnabled()) {
                AppLogger.getInstance().writeLog("******************MsgPushService success:" + count);
            }

            ChatManager manager = ChatManager.getInstance();
            Objects.requireNonNull(manager);

            if (messages != null && messages.size() > 0) {
                String loginId = AccountBindingManager.getInstance().getLoginId();
                // Relations are loaded once for the login id. If loading still leaves them null,
                // an empty list is used so the later add calls work.
                if (manager.relations == null) {
                    manager.initRelations(loginId);
                    if (manager.relations == null) {
                        manager.relations = new ArrayList();
                    }
                }

                ArrayList<ChatMessage> return_array = new ArrayList<>();
                // Collects messages for the chat that is currently open. They are appended to that
                // screen's list instead of raising its unread count.
                ArrayList tempCurrentIdMsgList = null;
                for (int i = 0; i < messages.size(); ++i) {
                    ChatMessage chatMsg = (ChatMessage)messages.get(i);
                    if (chatMsg != null) {
                        String traceId = chatMsg.messageId;

                        boolean dbExists = false;
                        int msgType = chatMsg.messageType;        // 3 is a group message.
                        String senderId = chatMsg.senderId;
                        // A message without an id skips this lookup, and the id check below then
                        // rejects it, so it is never stored.
                        if (traceId != null) {
                            if (msgType == 3) {
                                GroupChatCache groupDao = manager.groupDao;
                                // The lookup holds the DAO's lock. Any query error leaves dbExists
                                // false, so the message is then treated as new.
                                synchronized (groupDao) {
                                    boolean curServerType = AppUtils.useTestServer;

                                    Cursor c = null;
                                    dbExists = false;
                                    try {
                                        SQLiteDatabase db = ((ChatDbHelper) groupDao.dbHelper).getReadableDatabase();
                                        String part_query =  "select * from "
                                                + "group_chat_info"
                                                + " where field1=? and field2=? and field8=? order by "
                                                + "field0"
                                                + " desc limit 25";
                                        // Matches the owner login, the sender id and the message
                                        // id. Even group messages are matched on sender id here,
                                        // not family id. One matching row is enough to mark the
                                        // message as already stored.
                                        c = db.rawQuery(part_query, new String[]{ loginId, senderId, traceId });
                                        if (c != null && c.getCount() >= 1 && c.moveToFirst()) {
                                            dbExists = true;
                                        }
                                        // In the group branch the helper is closed after every
                                        // successful query, and a failure to close is ignored.
                                        try {
                                            ((ChatDbHelper) groupDao.dbHelper).close();
                                        } catch (Exception ex) {
                                        }
                                    } catch (Exception ex) {

                                    } finally {
                                        if (c != null)
                                            c.close();
                                    }

                                }
                            } else {
                                ChatCache chatDao = manager.chatDao;
                                synchronized (chatDao) {
                                    boolean curServerType = AppUtils.useTestServer;

                                    dbExists = false;
                                    Cursor c = null;
                                    try {
                                        SQLiteDatabase db = chatDao.dbHelper.getReadableDatabase();
                                        String part_query =  "select * from "
                                                + "chat_info"
                                                + " where field1=? and field2=? and field8=? order by "
                                                + "field0"
                                                + " desc limit 25";
                                        c = db.rawQuery(part_query, new String[]{ loginId, senderId, traceId });
                                        // Unlike the group branch, this branch closes the helper
                                        // only when at least one row was found.
                                        if (c != null && c.getCount() >= 1) {
                                            dbExists = c.moveToFirst();
                                            try {
                                                chatDao.dbHelper.close();
                                            } catch (Exception ex) {
                                            }
                                        }
                                    } catch (Exception ex) {

                                    } finally {
                                        if (c != null)
                                            c.close();
                                    }
                                }
                            }
                        }

                        if (!dbExists) {
                            String msgId = chatMsg.messageId;
                            boolean addOK = false;
                            // The id check guards the insert: messages with a null or blank id are
                            // never added.
                            if (msgId != null && msgId.trim().length() > 0) {
                                AppConfig config = AppConfig.INSTANCE;

                                String lastId = AppConfig.getLastChatMsgId();
                                // A message counts as new only if its numeric id is greater than
                                // the stored last id. For example, id 1005 after a last id of 1004
                                // is added, while 1004 or 1003 is skipped. With no stored id, any
                                // message with an id is added. Ids must parse as longs, or the
                                // parse error leaves invoke.
                                if (lastId.trim().length() > 0) {
                                    Long v1 = Long.parseLong(msgId);
                                    Long v2 = Long.parseLong(lastId);
                                    if (!(v1 <= v2)) {
                                        addOK = true;
                                    }
                                } else {
                                    addOK = true;
                                }
                            }

                            if (addOK) {
                                return_array.add(chatMsg);
                                String traceId2 = chatMsg.messageId;
                                if (traceId2 != null) {
                                    AppConfig config = AppConfig.INSTANCE;
                                    // The accepted message id is saved under a key that holds the
                                    // user id, and apply writes it without blocking this loop.
                                    String preferenceKey = "preference_key_chat_msg_last_id_" + AppConfig.getUserId();

                                    HeroApplication context = HeroApplication.instance;
                                    SharedPreferences.Editor aaa = SongRankNormalizer.openEditor(context, "getInstance()", context, "getDefaultSharedPreferences(context)", "editor");

                                    // The type is fixed to String, so only the putString branch
                                    // runs and the id is always stored as text.
                                    KClass type = Reflection.getOrCreateKotlinClass(String.class);

                                    if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                        aaa.putBoolean(preferenceKey, (Boolean) (Object) traceId2);
                                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(float.class))) {
                                        aaa.putFloat(preferenceKey, (Float) (Object) traceId2);
                                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
                                        aaa.putInt(preferenceKey, (Integer) (Object) traceId2);
                                    } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
                                        aaa.putLong(preferenceKey, (Long) (Object) traceId2);
                                    } else {
                                        if (!Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                                            throw new InvalidClassException(String.valueOf(Reflection.getOrCreateKotlinClass(String.class)));
                                        }

                                        aaa.putString(preferenceKey, traceId2);
                                    }

                                    aaa.apply();

                                    AppLogger.getInstance().writeLog("********************** msgId: " + chatMsg.messageId);

                                    // No notification is posted when a load listener is set and
                                    // the default flag is on. Otherwise one is posted unless both
                                    // stored registration flags are true.
                                    boolean isSchemeOK = manager.loadListener != null && AppUtils.defaultEnabled;
                                    if (!isSchemeOK) {
                                        isSchemeOK = GamePrefs.getBoolean2("KURO_OK_ADD_DEV_INFO_IS_SUCC", false);
                                        boolean isGoogleOK = GamePrefs.getBoolean2("KURO_OK_REG_GOOGLE_FCM_IS_SUCC", false);
                                        if (!isGoogleOK || !isSchemeOK) {
                                            PushManager pushManager = PushManager.INSTANCE;

                                            String title = AppUtils.getStringById(R.string.app_name);
                                            String content = chatMsg.senderName + AppUtils.getStringById(R.string.notify_msg_chat);
                                            String ticker = AppUtils.getStringById(R.string.msgBandType_private_chat_str);
                                            String time = chatMsg.sendTime;
                                            String notifyType = String.valueOf(2);

                                            Intrinsics.checkNotNullParameter(title, "title");
                                            Intrinsics.checkNotNullParameter(content, "body");
                                            Intrinsics.checkNotNullParameter(ticker, "ticker");
                                            Intrinsics.checkNotNullParameter(time, "time");
                                            HeroApplication app = HeroApplication.instance;
                                            Intrinsics.checkNotNullExpressionValue(app, "getInstance()");

                                            // notifyType is the string "2" and never null, so the
                                            // notification always carries a command of that type
                                            // with no further data.
                                            NotificationCommand command = notifyType != null ? new NotificationCommand(notifyType, null, null) : null;
                                            pushManager.showNotification(null, app, "com.lorvevo.app.kge_channel_id_3", 2, title, content, ticker, null, command);
                                        }
                                    }
                                }

                                // Group messages are keyed by family id, and private ones by
                                // sender id. This same key is used for the relation, the insert
                                // and the last-message update.
                                String chatId = null;
                                if (chatMsg.messageType == 3) {
                                    chatId = chatMsg.familyId;
                                } else {
                                    chatId = chatMsg.senderId;
                                }

                                ChatRelation relation = manager.findRelationById(chatId);
                                int msgId2;
                                // An existing relation's unread count goes up by one, and for
                                // private chats its icon and name are refreshed from the message
                                // before the list reloads. A new relation starts at 1 unread, goes
                                // to the head of the list and is saved.
                                if (relation != null) {
                                    msgId2 = relation.getUnreadCount() + 1;
                                    if (chatMsg.messageType != 3) {
                                        manager.relationDao.updateRelation(loginId, chatId, chatMsg.senderIconUrl, chatMsg.senderName);
                                        manager.reloadRelations(loginId);
                                    }
                                } else {
                                    msgId2 = 1;
                                    ChatRelation newRelation = new ChatRelation(chatId, 1, chatMsg.messageType, chatMsg.senderName, chatMsg.senderIconUrl);
                                    manager.relations.add(0, newRelation);
                                    manager.relationDao.saveRelation(loginId, chatId, newRelation);
                                }

                                if (chatMsg.messageType == 3) {
                                    GroupChatCache groupDao = manager.groupDao;

                                    groupDao.insertChat(loginId, chatId, chatMsg);

                                    // After the insert, the newest row id for this chat is read
                                    // back and kept as the message's local id, which the log line
                                    // below prints.
                                    chatMsg.dbId = manager.groupDao.queryLatestId(loginId, chatId);
                                } else {
                                    ChatCache chatDao = manager.chatDao;

                                    chatDao.insertChat(loginId, chatId, chatMsg);

                                    chatMsg.dbId = manager.chatDao.queryLatestId(loginId, chatId);
                                }

                                AppLogger.getInstance().writeLog("pushMsg: msg.Id=" + chatMsg.dbId + ", MsgId=" + chatMsg.messageId);

                                manager.updateLastMessage(loginId, chatId, chatMsg);
                                // If this chat is the one open, the message is kept for the open
                                // screen and its unread count is not written. Otherwise
                                // setRelationType receives the unread count computed above.
                                if (manager.currentId != null && manager.currentId.equals(chatId)) {
                                    if (tempCurrentIdMsgList == null) {
                                        tempCurrentIdMsgList = new ArrayList();
                                    }

                                    tempCurrentIdMsgList.add(chatMsg);
                                } else {
                                    manager.setRelationType(loginId, chatId, msgId2);
                                }
                            }
                        }
                    }
                }

                ChatManager.LoadListener loadListener = manager.loadListener;
                if (loadListener != null) {
                    // The load listener receives only the messages accepted in this batch, which
                    // may be an empty list.
                    loadListener.onLoaded(return_array);
                }

                ChatManager.RefreshListener refreshListener = manager.refreshListener;
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }

                ChatManager.RoomListener roomListener = manager.roomListener;
                if (roomListener != null && tempCurrentIdMsgList != null) {
                    // The room listener is cast to DownloadTaskMapper and its owner to
                    // MsgViewModel, so only that pairing may be registered as the room listener.
                    MsgViewModel viewModel = (MsgViewModel)((DownloadTaskMapper)roomListener).owner;

                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    List currentList = (List)viewModel.getMessageList().getValue();
                    if (currentList != null) {
                        currentList.addAll(tempCurrentIdMsgList);
                        // The action carries the index of the last element after appending. For
                        // example, 5 existing plus 2 new messages give index 6.
                        viewModel.setAction(1003, currentList.size() - 1);
                    }
                }
            }

            return count;
        } catch (Throwable thrown) {
            // Errors from any step, including the checked exception of the preference branch,
            // leave invoke as they were thrown.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
