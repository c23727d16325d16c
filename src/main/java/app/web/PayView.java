package app.web;

/**
 * The page that a purchase reports back to (WebPageController); PurchaseManager holds it while a
 * payment runs.
 */
public interface PayView {
}
