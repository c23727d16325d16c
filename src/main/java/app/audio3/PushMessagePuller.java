/*
 * Reads length-prefixed frames from a stream until it is exhausted and hands each decoded frame to
 * a callback. Each frame is an 8-character header whose trailing digits give the body length,
 * followed by that many bytes of URL-encoded JSON. The body is decoded and parsed with the shared
 * Gson into a ChatMessageListResponse. The buffered source is closed when reading ends, whether
 * normally or through an exception, which is rethrown.
 */
package app.audio3;

import app.chorus.ChatMessageListResponse;
import kotlin.jvm.functions.Function1;
import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpTransformerFactory;
import com.daldatia.network.AppUtils;
import okio.Okio;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import okio.BufferedSource;
import okio.RealBufferedSource;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;

import java.io.InputStream;
import java.util.ArrayList;

public final class PushMessagePuller extends BasePresenter2 {
    public static final PushMessagePuller INSTANCE = new PushMessagePuller();

    static {
        new ArrayList<>();
        new ArrayList<>();
    }

    public final void pullChatMessages(InputStream inputStream, Function1<? super ChatMessageListResponse, Integer> function1) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("MsgPushService", "pullChatMessage begin");
        }
        BufferedSource buffer = Okio.buffer(Okio.source(inputStream));
        try {
            while (true) {
                RealBufferedSource source = (RealBufferedSource) buffer;
                if (source.exhausted()) {
                    break;
                }
                // readUtf8 with a byte count throws EOFException when fewer than eight bytes
                // remain, which leaves the loop through the catch below.
                String readString = source.readUtf8(8L);
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logInfo("MsgPushService", "pullChatMessage head: " + readString);
                }
                // the length is the trailing run of digits in the header
                for (int i2 = StringsKt.getLastIndex(readString); -1 < i2; i2--) {
                    if (!Character.isDigit(readString.charAt(i2))) {
                        readString = readString.substring(i2 + 1);
                        Intrinsics.checkNotNullExpressionValue(readString, "this as java.lang.String).substring(startIndex)");
                        break;
                    }
                }
                // Example: header xx000123 keeps 000123 and gives 123. An all-digit header is kept
                // whole. One ending in a non-digit leaves an empty string, so parseLong throws
                // NumberFormatException.
                long length = Long.parseLong(readString);
                // Only zero can reach this branch, because the kept text has no sign. The loop
                // goes straight to the next header without reading a body.
                if (length <= 0L) {
                    if (Logger2.isLoggingEnabled()) {
                        Logger2.logWarning("MsgPushService", "pullChatMessage len: " + length);
                    }
                    continue;
                }
                String urlDecode = AppUtils.INSTANCE.urlDecode(source.readUtf8(length));
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logInfo("MsgPushService", "pullChatMessage content: " + urlDecode);
                }
                // A null or empty decoded body is dropped without calling the callback.
                if (!(urlDecode == null || urlDecode.length() == 0)) {
                    Gson gson = MvpTransformerFactory.getGson();
                    Intrinsics.checkNotNullExpressionValue(gson, "getGson()");
                    Object obj = gson.fromJson(urlDecode, ChatMessageListResponse.class);
                    Intrinsics.checkNotNullExpressionValue(obj, "MvvmRepositoryKtx.gson.f\u2026Json(this, T::class.java)");
                    // The Integer the callback returns is ignored.
                    function1.invoke((ChatMessageListResponse) obj);
                }
            }
        } catch (Throwable e) {
            // Closes the buffer with the failure attached as the cause, and the original exception
            // reaches the caller.
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(buffer, e);
            }
        }
        // Normal end of stream: closes the buffer with no pending failure.
        CloseableKt.closeFinally(buffer, null);
    }
}
