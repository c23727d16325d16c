package app.web;

/**
 * The page that a purchase reports back to (PurchaseManager.viewCallback; the in-app web page's
 * controller is one). Nothing calls it back yet, so it declares no member.
 */
public interface PayView {
}
