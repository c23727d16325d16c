/*
 * Posts local notifications through one singleton that also serves as a coroutine scope on the IO
 * dispatcher. When the notification permission is missing on API 33 and up, showNotification holds
 * up to five notifications in a state flow instead of posting them. onNotificationPermissionResult
 * posts the held ones after a grant. Otherwise showNotification builds the notification with
 * app-name fallbacks and attaches an Intent to MainActivity that carries the NotificationCommand.
 * Loading the class launches channel setup, and startFcmWork launches FcmWorkCoroutine on the same
 * scope.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;


import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.MainActivity;
import com.lorvevo.app.kge.context.HeroApplication;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;

public final class PushManager implements CoroutineScope {
    /**
     * Sole instance, and also the scope in which the channel setup and the FCM work run.
     */
    public static final PushManager INSTANCE = new PushManager();
    /**
     * A fresh Job combined with the IO dispatcher, so every launch from this scope runs off the
     * main thread under one parent job.
     */
    public static final CoroutineContext coroutineContext;
    /**
     * Holds the notifications waiting for permission, oldest first, at most five. Lists are never
     * mutated in place; each change swaps in a new list through compareAndSet.
     */
    public static final MutableStateFlow<List<PendingNotification>> pendingNotifications =
            StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());

    static {
        // This must be assigned before the launch below, because launch reads the scope's context
        // through getCoroutineContext.
        coroutineContext = CoroutineContext.Element.DefaultImpls.plus(
                JobKt.Job(null),
                Dispatchers.getIO()
        );
        // Channel setup starts as soon as the class loads, on the IO dispatcher.
        BuildersKt.launch(INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateChannelsCoroutine(null));
    }

    public final void showNotification(NotificationManagerCompat notificationManager, Context context, String channelId,
                                       int id, String title, String body, String contentText,
                                       Bitmap largeIcon, NotificationCommand cmd) {
        // Both checks throw on null, so a PendingNotification queued here never holds a null
        // context or channel id.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        // When permission is not granted, the notification is queued on API 33 and up; below that,
        // the call returns without posting it.
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
            if (Build.VERSION.SDK_INT >= 33) {
                // Queue the notification, keeping only the newest five
                MutableStateFlow state;
                Object current;
                List updated;
                // Retry loop: if another thread replaced the list between the read and
                // compareAndSet, the append and trim run again on the newer list.
                do {
                    state = pendingNotifications;
                    current = state.getValue();
                    List appended = CollectionsKt.plus((List) current, new
                            PendingNotification(notificationManager, context,
                            channelId, id, title, body, contentText, largeIcon, cmd));
                    int length = appended.size();
                    // Trims to the newest five. With five held and a sixth arriving, the appended
                    // size is 6, so indices 1 to 5 are copied and the oldest is dropped.
                    if (5 >= length) {
                        updated = CollectionsKt.toList(appended);
                    } else {
                        ArrayList newest = new ArrayList<>(5);
                        updated = newest;
                        for (int index = length - 5; index < length; index++) {
                            newest.add(appended.get(index));
                        }
                    }
                } while (!state.compareAndSet(current, updated));
            }
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // A null title or body falls back to the app name; the ticker text is passed on as given.
        if (title == null) {
            title = context.getString(R.string.app_name);
            Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.string.app_name)");
        }
        builder.setContentTitle(title);
        if (body == null) {
            body = context.getString(R.string.app_name);
            Intrinsics.checkNotNullExpressionValue(body, "context.getString(R.string.app_name)");
        }
        builder.setContentText(body);
        builder.setTicker(contentText);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.notification_small_icon);
        builder.setLargeIcon(largeIcon);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(67108864);
        // The command goes into the Intent as a Serializable extra under this key, for
        // MainActivity to receive when the notification is tapped.
        intent.putExtra("__notification_extra_command", cmd);
        // Each notification id has its own PendingIntent slot, updated with the newest command.
        PendingIntent pending = PendingIntent.getActivity(
                HeroApplication.instance,
                id,
                intent, 1140850688 | PendingIntent.FLAG_UPDATE_CURRENT
        );
        Intrinsics.checkNotNullExpressionValue(pending, "getActivity(\n           \u2026.FLAG_IMMUTABLE\n        )");
        builder.setContentIntent(pending);
        Notification notif = builder.build();
        Intrinsics.checkNotNullExpressionValue(notif, "Builder(context, channel\u2026nd))\n            .build()");
        // A null manager argument falls back to one built from the given context.
        NotificationManagerCompat manager = notificationManager == null
                ? NotificationManagerCompat.from(context) : notificationManager;
        // NotificationManagerCompat posts it, through its side channel when the notification asks
        // for one (android.support.useSideChannel).
        manager.notify(id, notif);
    }

    /**
     * The answer to the notification permission request that PendingNotificationsObserver makes
     * while notifications are held back: once granted, the held-back ones are posted, oldest first,
     * and the list is emptied; refused, they stay held.
     */
    public final void onNotificationPermissionResult(boolean granted) {
        if (!granted) {
            return;
        }
        // Taking and emptying the list in a single compareAndSet means two concurrent grants
        // cannot post the same held notification twice.
        List<PendingNotification> held;
        do {
            held = pendingNotifications.getValue();
        } while (!pendingNotifications.compareAndSet(held, CollectionsKt.emptyList()));
        // Each one goes back through showNotification, which checks the permission again. If it is
        // still missing on API 33 and up, the notifications are queued again, oldest first,
        // trimmed to five.
        for (PendingNotification n : held) {
            showNotification(n.notificationManager, n.context, n.channelId, n.id, n.title, n.body, n.ticker,
                    n.largeIcon, n.command);
        }
    }

    public final void startFcmWork(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        // Returns at once; the token is saved and device info uploaded on the IO dispatcher.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FcmWorkCoroutine(token, null));
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return PushManager.coroutineContext;
    }

    // Notification held back while the notification permission is not granted
    public static final class PendingNotification {
        public final NotificationManagerCompat notificationManager;
        public final Context context;
        public final String channelId;
        public final int id;
        public final String title;
        public final String body;
        public final String ticker;
        public final Bitmap largeIcon;
        public final NotificationCommand command;

        public PendingNotification(NotificationManagerCompat notificationManager, Context context, String channelId,
                                   int id, String title, String body, String ticker,
                                   Bitmap largeIcon, NotificationCommand command) {
            this.notificationManager = notificationManager;
            this.context = context;
            this.channelId = channelId;
            this.id = id;
            this.title = title;
            this.body = body;
            this.ticker = ticker;
            this.largeIcon = largeIcon;
            this.command = command;
        }

        /**
         * Compares all nine fields; the manager, context, bitmap and command are compared with
         * their own equals.
         */
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PendingNotification)) return false;
            PendingNotification other2 = (PendingNotification) other;

            if (!Intrinsics.areEqual(this.notificationManager, other2.notificationManager))
                return false;
            if (!Intrinsics.areEqual(this.context, other2.context)) return false;
            if (!Intrinsics.areEqual(this.channelId, other2.channelId)) return false;
            if (this.id != other2.id) return false;
            if (!Intrinsics.areEqual(this.title, other2.title)) return false;
            if (!Intrinsics.areEqual(this.body, other2.body)) return false;
            if (!Intrinsics.areEqual(this.ticker, other2.ticker)) return false;
            if (!Intrinsics.areEqual(this.largeIcon, other2.largeIcon)) return false;
            if (!Intrinsics.areEqual(this.command, other2.command)) return false;
            return true;
        }

        public int hashCode() {
            int result = this.notificationManager == null ? 0 : this.notificationManager.hashCode();
            // Context and channel id are hashed without a null guard; showNotification has already
            // rejected null for both before it builds an instance.
            result = result * 31 + this.context.hashCode();
            result = result * 31 + this.channelId.hashCode();
            result = result * 31 + Integer.hashCode(this.id);
            result = result * 31 + (this.title == null ? 0 : this.title.hashCode());
            result = result * 31 + (this.body == null ? 0 : this.body.hashCode());
            result = result * 31 + (this.ticker == null ? 0 : this.ticker.hashCode());
            result = result * 31 + (this.largeIcon == null ? 0 : this.largeIcon.hashCode());
            result = result * 31 + (this.command == null ? 0 : this.command.hashCode());
            return result;
        }

        public String toString() {
            return "PendingNotification(notificationManager=" +
                    this.notificationManager +
                    ", context=" +
                    this.context +
                    ", channelId=" +
                    this.channelId +
                    ", id=" +
                    this.id +
                    ", title=" +
                    this.title +
                    ", body=" +
                    this.body +
                    ", ticker=" +
                    this.ticker +
                    ", largeIcon=" +
                    this.largeIcon +
                    ", command=" +
                    this.command +
                    ')';
        }
    }

    /**
     * Runs once, from the static initializer. On API 26 and up it deletes three older channel ids,
     * then creates three current channels in one createNotificationChannels call.
     */
    @DebugMetadata(c = "com.daldatia.push.PushManger$1", f = "PushManger.kt", l = {}, m = "invokeSuspend")
    private static final class CreateChannelsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public CreateChannelsCoroutine(Continuation<? super CreateChannelsCoroutine> cont) {
            super(2, (Continuation) cont);
        }

        @Override
        public Object invoke(Object scope, Object cont) {
            // Runs the body at once on a fresh instance; nothing in it suspends.
            CreateChannelsCoroutine coroutine = new CreateChannelsCoroutine((Continuation) cont);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object value) {
            ResultKt.throwOnFailure(value);
            NotificationManagerCompat manager = NotificationManagerCompat.from(HeroApplication.instance);
            // Below API 26 nothing is deleted or created; the inner version checks repeat this
            // one.
            if (Build.VERSION.SDK_INT >= 26) {
                // Delete the old channels, then create the current ones
                for (Iterator iterator = Arrays.asList(new String[]{"com.lorvevo.app.kge_NotifyChannel",
                        "cmedia_fcm_default_channel", "BaiduPushChannelID"}).iterator(); iterator.hasNext(); ) {
                    String oldChannelId = (String) iterator.next();
                    if (Build.VERSION.SDK_INT >= 26) {
                        manager.deleteNotificationChannel(oldChannelId);
                    }
                }
                // Names come from string resources matched to the ids in order: id_1 gets
                // NotificationChannelName, id_2 gets notification_channel_name_1 and id_3 gets
                // notification_channel_name_2. All three share the same importance value.
                Iterable channelIds = Arrays.asList(new String[]{"com.lorvevo.app.kge_channel_id_1",
                        "com.lorvevo.app.kge_channel_id_2", "com.lorvevo.app.kge_channel_id_3"});
                ArrayList<NotificationChannel> channels =
                        new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channelIds, 10));
                for (String channelId : (Iterable<String>) channelIds) {
                    NotificationChannel channel = new NotificationChannel(channelId,
                            HeroApplication.instance.getString(Intrinsics.areEqual(channelId, "com.lorvevo.app.kge_channel_id_1")
                                    ? R.string.NotificationChannelName
                                    : Intrinsics.areEqual(channelId, "com.lorvevo.app.kge_channel_id_2")
                                    ? R.string.notification_channel_name_1
                                    : R.string.notification_channel_name_2), 4);
                    // Only id_1 and id_2 get a custom sound URI built from the package name and a
                    // resource number; id_3 keeps the channel's default sound.
                    if (Intrinsics.areEqual(channelId, "com.lorvevo.app.kge_channel_id_1")
                            || Intrinsics.areEqual(channelId, "com.lorvevo.app.kge_channel_id_2")) {
                        channel.setSound(Uri.parse(new StringBuilder("android.resource://")
                                        .append(HeroApplication.instance.getPackageName()).append("/2131689476").toString()),
                                null);
                    }
                    channels.add(channel);
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    manager.createNotificationChannels(channels);
                }
            }
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> cont) {
            return (Continuation<Unit>) (Continuation) new CreateChannelsCoroutine((Continuation) cont);
        }
    }
}
