/*
 * Enumerates four badge kinds: gift, charm, VIP and medal.
 */
package app.live.room;

public enum RoomBadgeType {
  GIFT,
  CHARM,
  VIP,
  MEDAL;

}
