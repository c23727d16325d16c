/*
 * Turns incoming push messages into system notifications and hands new push tokens to PushManager.
 * onMessageReceived reads title, body, type, command and room from the data map and fills gaps
 * from the notification payload. It drops types 2 and 4 under the condition noted below, then
 * passes the result to PushManager.showNotification. A numeric message type doubles as the
 * notification id; otherwise a per-instance counter starting at 10000 is used. Types 1 to 6 also
 * make HomepageShareRepository refresh.
 */
package com.daldatia.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.chat2.ChatManager;

import com.daldatia.base.LogBuilderUtils;
import com.google.firebase.messaging.RemoteMessage;

import app.audio3.HomepageShareRepository;
import app.audio3.Logger2;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import androidx.core.app.NotificationManagerCompat;

import app.push.NotificationCommand;
import app.push.PushManager;

import app.util.AppUtils;

public final class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    /**
     * Both lazies need the service context, so they are built on first use rather than in the
     * constructor, which runs before the service is attached.
     */
    public final Lazy notificationHelper$delegate;
    public final Lazy largeIcon$delegate;
    /**
     * Next id for messages whose type is missing or not numeric; it belongs to this service
     * instance and starts again with a new one.
     */
    public int notificationId;

    public FirebaseMessagingService() {
        final class NotificationHelperLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return NotificationManagerCompat.from(FirebaseMessagingService.this);
            }

            public NotificationHelperLoader() {
                super(0);
            }
        }
        this.notificationHelper$delegate = LazyKt.lazy(new NotificationHelperLoader());
        final class LargeIconLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return BitmapFactory.decodeResource(FirebaseMessagingService.this.getResources(),
                        com.lorvevo.app.kge.R.drawable.share_to_space);
            }

            public LargeIconLoader() {
                super(0);
            }
        }
        this.largeIcon$delegate = LazyKt.lazy(new LargeIconLoader());
        this.notificationId = 10000;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Intrinsics.checkNotNullExpressionValue(data, "remoteMessage.data");
        String str7;
        String str8;
        Integer num2;
        NotificationCommand notificationCommand2;
        // With an empty data map every field stays null, and only the notification payload can
        // supply text.
        if (!data.isEmpty()) {
            if (Logger2.isLoggingEnabled()) {
                Logger2.logDebug("FirebaseMessagingService", "Message data payload: " + remoteMessage.getData());
            }
            str7 = remoteMessage.getData().get("title");
            str8 = remoteMessage.getData().get("body");
            String msgType = remoteMessage.getData().get("msg_type");
            String str4 = remoteMessage.getData().get("cmd");
            String str5 = remoteMessage.getData().get("roomId");
            if (msgType != null) {
                // A numeric msg_type later becomes the notification id, so "3" gives id 3; a value
                // like "x" gives null and falls back to the counter.
                num2 = StringsKt.toIntOrNull(msgType);
            } else {
                num2 = null;
            }
            // A command exists whenever msg_type is present, even when it is not numeric; cmd and
            // roomId may be null.
            notificationCommand2 = msgType != null ? new NotificationCommand(msgType, str4, str5) : null;
        } else {
            str7 = null;
            str8 = null;
            num2 = null;
            notificationCommand2 = null;
        }
        Integer num3;
        if (notificationCommand2 != null) {
            num3 = notificationCommand2.getMessageTypeValue();
        } else {
            num3 = null;
        }
        // True only for type 2 or 4; a message without a command never matches.
        boolean r0 = (num3 != null && num3.intValue() == 2) || (num3 != null && num3.intValue() == 4);
        // Message types 2 and 4 get no notification while the chat listener is set and the flag is on.
        if (r0 && ChatManager.getInstance().loadListener != null && AppUtils.defaultEnabled) {
            // Returning here also skips the share refresh at the end.
            return;
        }
        RemoteMessage.Notification notification2 = remoteMessage.getNotification();
        String ticker;
        if (notification2 != null) {
            if (Logger2.isLoggingEnabled()) {
                LogBuilderUtils.appendAndLog(new StringBuilder("Message Notification Body: "), notification2.getBody(),
                        "FirebaseMessagingService");
            }
            if (str7 == null) {
                str7 = notification2.getTitle();
            }
            // Data fields take priority over the payload. If the data body is null, the content
            // becomes the payload body and the ticker becomes the payload's c field. If there is a
            // data body, both content and ticker are that body.
            String content = str8 == null ? notification2.getBody() : str8;
            if (str8 == null) {
                str8 = notification2.c;
            }
            ticker = str8;
            str8 = content;
        } else {
            // Without a payload, content and ticker are both the data body, which may be null.
            ticker = str8;
        }
        PushManager pushManager = PushManager.INSTANCE;
        NotificationManagerCompat notificationHelper = (NotificationManagerCompat) this.notificationHelper$delegate.getValue();
        int id;
        // Example: two messages without a numeric type get ids 10000 and 10001, while messages
        // with the same numeric type share one id.
        if (num2 != null) {
            id = num2;
        } else {
            id = this.notificationId;
            this.notificationId = id + 1;
        }
        // The command argument is null when the message carried no msg_type.
        pushManager.showNotification(notificationHelper, this, "com.lorvevo.app.kge_channel_id_1", id, str7, str8, ticker,
                (Bitmap) this.largeIcon$delegate.getValue(), notificationCommand2);
        if (notificationCommand2 != null) {
            int messageType = notificationCommand2.getMessageTypeValue();
            // Covers types 1 through 6; 0, negative types and 7 or above skip the refresh.
            if (1 <= messageType && messageType < 7) {
                HomepageShareRepository.INSTANCE.refreshShare(true);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        // Only the event name is logged, never the token; the token goes straight to
        // PushManager.startFcmWork.
        if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo("FirebaseMessagingService", "onNewToken");
        }
        PushManager.INSTANCE.startFcmWork(token);
    }
}
