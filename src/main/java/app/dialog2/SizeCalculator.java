/*
 * Turns a size fraction into a window layout size. A fraction of 0 or less gives -2. A fraction
 * below 1, or any fraction when the flag is true, gives the fraction times the pixel size from the
 * supplied function, truncated. Otherwise the result is -1.
 */
package app.dialog2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class SizeCalculator extends Lambda implements Function3 {
    public static final SizeCalculator INSTANCE = new SizeCalculator();

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        float floatValue = ((Number) obj).floatValue();
        Function0 function0 = (Function0) obj3;
        Intrinsics.checkNotNullParameter(function0, "action");
        // For example, 0.7 with a 1080 width gives 756, and 1.0 with flag false gives -1 without
        // calling the function.
        return floatValue <= 0.0f ? -2 : (floatValue < 1.0f || ((Boolean) obj2).booleanValue()) ? (int) (floatValue * ((Number) function0.invoke()).floatValue()) : -1;
    }

    public SizeCalculator() {
        super(3);
    }
}
