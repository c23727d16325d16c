/*
 * Lists the four roles a room member can have, with NONE first.
 */
package app.live.room2;

public enum RoomRole {
  NONE,
  NORMAL,
  COMPERE,
  LM
}
