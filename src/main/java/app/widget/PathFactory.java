package app.widget;

import android.graphics.Path;

/**
 * Lazy factory that returns a new Path on each invoke.
 */
public final class PathFactory extends cq.Lambda implements bq.a_2 {
    public static final PathFactory INSTANCE = new PathFactory();

    public PathFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new Path();
    }
}
