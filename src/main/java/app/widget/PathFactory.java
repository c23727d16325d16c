/*
 * Function0 returning a new android.graphics.Path on each invoke; INSTANCE is one shared factory
 * that a lazy initialiser can use.
 */
package app.widget;

import android.graphics.Path;
import kotlin.jvm.functions.Function0;

public final class PathFactory extends cq.Lambda implements Function0 {
    public static final PathFactory INSTANCE = new PathFactory();

    public PathFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new Path();
    }
}
