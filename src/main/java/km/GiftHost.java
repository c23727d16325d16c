package km;

/**
 * Who a gift dialog sends for (the recording gift panel's app.online.GiftSession); the dialog reads
 * the receiver and the send state from it.
 */
public interface GiftHost {
}
