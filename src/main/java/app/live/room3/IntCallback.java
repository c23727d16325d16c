/*
 * Callback receiving one int value through its single method onValue.
 */
package app.live.room3;

public interface IntCallback {
   void onValue(int value);
}
