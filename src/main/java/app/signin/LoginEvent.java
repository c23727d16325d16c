/*
 * Sign-in events, each a nested type implementing the empty LoginEvent marker interface. Cancel is
 * one shared instance with no data. EmailCode carries an email and a code, EmailOnly carries only
 * an email, and ErrorCode carries an integer. The email and code constructors throw when given
 * null.
 */
package app.signin;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface LoginEvent {

    public static final class Cancel implements LoginEvent {

        public static final Cancel INSTANCE = new Cancel();
    }

    public static final class EmailCode implements LoginEvent {

        public final String code;

        public final String email;

        public EmailCode(String email, String code) {
            Intrinsics.checkNotNullParameter(email, "email");
            Intrinsics.checkNotNullParameter(code, "code");
            this.email = email;
            this.code = code;
        }
    }

    public static final class EmailOnly implements LoginEvent {

        public final String email;

        public EmailOnly(String email) {
            Intrinsics.checkNotNullParameter(email, "email");
            this.email = email;
        }
    }

    public static final class ErrorCode implements LoginEvent {
        public final int errorCode;

        /**
         * The marker argument is never read; only errorCode is stored.
         */
        public ErrorCode(int errorCode, DefaultConstructorMarker marker) {
            this.errorCode = errorCode;
        }
    }
}
