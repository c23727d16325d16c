package app.callback;

/**
 * The gift panel that the gift pages report a chosen gift to (VelveRaDialog); the pages cast it back
 * to the panel, so it declares no members.
 */
public interface GiftSelectListener {
}
