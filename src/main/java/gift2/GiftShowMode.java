/*
 * Gift display modes mapped to the string codes that getType returns.
 */
package gift2;

public enum GiftShowMode {
    NONE("0"),
    RANDOM_LOCATION("1"),
    FULL_SCREEN("3"),
    CENTER_SCREEN("4");

    private final String type;

    GiftShowMode(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
