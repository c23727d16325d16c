package app.widget;

/**
 * Lazy factory that produces a new LinkTouchMovement on each invoke.
 */
public final class LinkMovementFactory extends cq.Lambda implements bq.a_2 {
    public static final LinkMovementFactory INSTANCE = new LinkMovementFactory();

    public LinkMovementFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LinkTouchMovement();
    }
}
