package detect;

/**
 * A point the QR decoder found in a camera preview frame (a finder pattern), in frame pixels; the
 * scan screen queues them on its capture overlay.
 */
public final class FrameResult {
    public final float x;
    public final float y;

    public FrameResult(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
