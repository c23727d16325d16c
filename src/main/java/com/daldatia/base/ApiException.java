/*
 * Runtime exception carrying a numeric code and an optional detail, whose user-facing text comes
 * from the nested ErrorMessages. resolveMessage maps known codes to string resources and code 4005
 * to the fallback text. Any other code gets the thrown message, or the fallback when that is null.
 * withLevel turns the exception into an RxErrorWithLevel whose message is that resolved text,
 * looked up with the application's resources.
 */
package com.daldatia.base;

import android.content.res.Resources;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class ApiException extends RuntimeException {

    /**
     * Shared resolver instance; its constructor ignores its argument, so passing null is fine.
     */
    public static final ErrorMessages ERROR_MESSAGES = new ErrorMessages(null);

    public static final String FALLBACK_MESSAGE;

    public final int code;

    public final String detail;

    static {
        // Read once when the class initializes, so HeroApplication.instance must already be set
        // the first time ApiException is used.
        FALLBACK_MESSAGE = HeroApplication
                .instance.getString(R.string.error_message_11);
    }

    public ApiException(final int code, final String msg) {
        super(msg, null);
        this.code = code;
        this.detail = null;
    }

    public ApiException(final int code, final String msg,
                        final String detail,
                        Throwable cause) {
        super(msg, cause);
        this.code = code;
        this.detail = detail;
    }

    public final RxErrorWithLevel withLevel(RxErrorWithLevel.ErrorLevel level) {
        ApiException ex = this;
        // An instance that is already an RxErrorWithLevel is returned unchanged, so the requested
        // level is ignored for it; otherwise the code and message are resolved, and the detail,
        // this exception and the level go into the new wrapper.
        return (ex instanceof RxErrorWithLevel)
                ? (RxErrorWithLevel) ex
                : new RxErrorWithLevel(ErrorMessages.resolveMessageDefault(
                ERROR_MESSAGES,
                getCode(), getMessage(),
                null, 4),
                getDetail(), ex, level);
    }

    public final RxErrorWithLevel asNormal() {
        return withLevel(RxErrorWithLevel.ErrorLevel.NORMAL);
    }

    public static final String messageFor(int code, String message, Resources resources) {
        return ERROR_MESSAGES.resolveMessage(code, message, resources);
    }

    public static final class ErrorMessages {

        public ErrorMessages(DefaultConstructorMarker marker) {
        }

        public static String resolveMessageDefault(ErrorMessages errorMessages,
                                                   final int code,
                                                   final String msg,
                                                   Resources resources,
                                                   int i
        ) {
            ErrorMessages errorMessages1 = errorMessages;
            final int code1 = code;
            final String msg1 = msg;
            // Bit 4 of i replaces the given resources with the application's, which is why
            // withLevel can pass null resources with i = 4.
            if ((i & 4) != 0) {
                resources = HeroApplication.instance.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "getInstance().resources");
            }
            return errorMessages1.resolveMessage(code1, msg1, resources);
        }

        public final String resolveMessage(int code,
                                           String msg,
                                           Resources resources
        ) {
            Intrinsics.checkNotNullParameter(resources, "resources");

            // Example: code 404 gives error_message_02 and 500 gives server_exception. An unlisted
            // code such as 200 gives FALLBACK_MESSAGE when the message is null, while an empty
            // message is returned as it is.
            switch (code) {
                case 4001:
                    return resources.getString(R.string.error_message_01);
                case 403:
                case 404:
                case 502:
                case 504:
                case 4002:
                case 4003:
                    return resources.getString(R.string.error_message_02);
                case 4008:
                case 500:
                case 501:
                case 503:
                case 4004:
                    return resources.getString(R.string.server_exception);
                case 4005:
                    return FALLBACK_MESSAGE;
                default:
                    return orFallback(msg, false);
            }
        }

        /**
         * Returns the fallback message when the message is null, or also when it is empty
         * if blankCanFallbackString is set.
         */
        public final String orFallback(String message, boolean blankCanFallbackString) {
            if (blankCanFallbackString) {
                if (message == null || message.length() == 0)
                    message = FALLBACK_MESSAGE;
            } else if (message == null) {
                message = FALLBACK_MESSAGE;
            }
            return message;
        }
    }

    public int getCode() {
        return code;
    }
    public String getDetail() {
        return detail;
    }
}
