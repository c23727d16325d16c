package ui;

/**
 * Whether the message center is switched on. The chat database's upgrade to version 4 reads it to
 * give the existing chat rows their field14 default.
 */
public final class MessageCenterSwitch {
    public static boolean enabled;

    private MessageCenterSwitch() {
    }
}
