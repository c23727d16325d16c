/*
 * Sets DEFAULT_POSITION to 0; reading DEFAULT_LEVEL forces MedalHolder's static initialization.
 */
package app.medal;

public final class MedalDefaults {
    public static final int DEFAULT_POSITION;

    static {
        DEFAULT_POSITION = 0;
        int level = MedalHolder.DEFAULT_LEVEL;
    }
}
