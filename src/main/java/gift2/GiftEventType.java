/*
 * Enumerates gift request stages (start, error, complete) and other gift event kinds.
 */
package gift2;

public enum GiftEventType {
    REQUEST_START,
    REQUEST_ERROR,
    REQUEST_COMPLETE,
    BARRAGE_END,
    COMBO,
    RED_ENVELOP,
    LUCKY_BUBBLE
}
