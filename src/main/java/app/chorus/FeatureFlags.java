/*
 * Contract for a toggle that reports whether it is enabled, whether it can be dismissed, and a
 * display label.
 */
package app.chorus;

public interface FeatureFlags {
    boolean isEnabled();
    boolean isDismissible();
    String getLabel();
}
