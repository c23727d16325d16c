/*
 * Exposes WindowDefaults.defaultStyle, which initDefaultStyle sets to 0, as a class constant.
 */
package app.dialog2;

public final class DialogConstants {
    public static final int DEFAULT_STYLE = WindowDefaults.defaultStyle;
}
