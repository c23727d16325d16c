/*
 * Callback that receives a string with a boxed Integer, which may therefore be null.
 */
package app.live.room;

public interface StringIntCallback {
    void onValue(String value1, Integer value2);
}
