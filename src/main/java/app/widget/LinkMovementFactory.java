/*
 * Function0 that creates a new LinkTouchMovement; LinkTouchMovement.instance passes the shared
 * INSTANCE to lazy, so one movement method is built on demand.
 */
package app.widget;

import kotlin.jvm.functions.Function0;

public final class LinkMovementFactory extends cq.Lambda implements Function0 {
    public static final LinkMovementFactory INSTANCE = new LinkMovementFactory();

    public LinkMovementFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LinkTouchMovement();
    }
}
