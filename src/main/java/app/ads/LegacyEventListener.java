/*
 * Deprecated callback receiving an event name and its parameters as strings.
 */
package app.ads;

@Deprecated
public interface LegacyEventListener {

    void onEvent(String name, String params);
}
