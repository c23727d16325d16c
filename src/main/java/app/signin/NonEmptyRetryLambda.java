/*
 * Two-argument Kotlin function object that takes a default string and an action yielding an
 * Observable of strings. Each attempt calls the action again and blocks the calling thread until
 * the first item arrives or the observable completes.
 */
package app.signin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import io.reactivex.Observable;

public final class NonEmptyRetryLambda extends Lambda implements Function2 {
    public static final NonEmptyRetryLambda INSTANCE = new NonEmptyRetryLambda();

    public NonEmptyRetryLambda() {
        super(2);
    }

    // asks the action up to twice for a non-empty value, otherwise keeps the default
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter(obj, "def");
        Intrinsics.checkNotNullParameter(obj2, "action");
        String str = (String) obj;
        Function0 function0 = (Function0) obj2;
        int i = 0;
        while (true) {
            if (i >= 2) {
                return str;
            }
            // first("") turns an observable that completes with no item into "", which counts as a
            // failed attempt. An error from the observable is rethrown by blockingGet and ends the
            // loop.
            String str2 = (String) ((Observable) function0.invoke()).first("").blockingGet();
            Intrinsics.checkNotNullExpressionValue(str2, "s");
            if (str2.length() > 0) {
                return str2;
            }
            i++;
        }
    }
}
