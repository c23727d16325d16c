/*
 * Returns a new empty Rect on every call. It holds no state, so the single shared INSTANCE serves
 * every caller.
 */
package gift2;

import android.graphics.Rect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RectProvider extends Lambda implements Function0 {
    public static final RectProvider INSTANCE = new RectProvider();

    public RectProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new Rect();
    }
}
