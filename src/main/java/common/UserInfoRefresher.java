package common;

/**
 * Marks the signed-in user's profile as out of date after a purchase changed it (a growth fund or a
 * VIP subscription), so that it is loaded again from the server instead of the cache.
 */
public final class UserInfoRefresher {
    private static volatile boolean dirty;

    private UserInfoRefresher() {
    }

    public static void setDirty(boolean value) {
        dirty = value;
    }
}
