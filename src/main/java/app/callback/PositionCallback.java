/*
 * Callback interface that reports one of four positions: top, bottom, left or right.
 */
package app.callback;

public interface PositionCallback {
    void onPosition(Position position);

    public enum Position {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
    }
}
