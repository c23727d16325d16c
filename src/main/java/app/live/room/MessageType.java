/*
 * An enum of message kinds, each carrying the string code that getValue returns. Codes are not
 * ordered by declaration, and some are negative, such as UNKNOWN and LEVEL_UP.
 */
package app.live.room;

public enum MessageType
{
    UNKNOWN("-10000"),
    SYSTEM("0"),
    TEXT("1"),
    GIFT("2"),
    LOTTERY_RESULT("9"),
    GIFT_BARRAGE("30"),
    NOTIFICATION("10"),
    LEVEL_UP("-2"),
    PLAY_STATUS("10000");

    private final String value;

    public final String getValue() {
        return this.value;
    }

    MessageType(String value) {
        this.value = value;
    }
}
