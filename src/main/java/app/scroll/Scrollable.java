package app.scroll;

/**
 * A page whose list can be scrolled back to its start, as when its tab is tapped again.
 */
public interface Scrollable {
    void scrollToTop();
}
