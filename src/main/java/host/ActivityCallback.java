package host;

/**
 * What ChorusDetailsActivity is to its adapter and dialogs (they call it by its class); it asks
 * for no method.
 */
public interface ActivityCallback {
}
