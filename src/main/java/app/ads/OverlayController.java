package app.ads;

/** Shows the native ads overlay; overlay records whether it is shown. */
public class OverlayController {
    public final Overlay overlay = new Overlay();

    /** The overlay's state. */
    public static class Overlay {
        public boolean shown;
    }
}
