package app.owner;

/**
 * Watches the items of a gift grid (GiftGridAdapter takes one; the gift pager passes none).
 */
public interface OwnerCallback {
}
