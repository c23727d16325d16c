package app.ads;

/**
 * The callback ScreenSupport keeps, told apart from its siblings by id.
 */
public final class ScreenCallback {
    public final int id;

    public ScreenCallback(int id) {
        this.id = id;
    }
}
