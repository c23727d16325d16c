package jd;

/**
 * Stands in for Google Data Transport's dropped-event record (not served) under its shrunk name;
 * a_2 is the reason an event was dropped.
 */
public final class c_2 {

    public enum a_2 {
        MESSAGE_TOO_OLD
    }
}
