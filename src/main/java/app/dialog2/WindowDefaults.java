/*
 * Holds defaultStyle, which initDefaultStyle sets to 0.
 */
package app.dialog2;

public interface WindowDefaults {
    int defaultStyle = WindowDefaults.initDefaultStyle();

    static int initDefaultStyle() {
        return 0;
    }
}
