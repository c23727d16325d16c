/*
 * Describes the users on a room's mic seats together with the mic request mode, and groups the
 * value types around them. LmInfo records one user's seat, mic value and a mutable status, with
 * checks derived from mic and status. MicRequestType maps byte codes to request modes with a
 * fallback, LmLogInfo keeps a user's up and down times, use time and counters with defaults chosen
 * by mask bits, and SeatRole lists four roles.
 */
package app.live.room3;

import java.util.List;

import app.live.room.RoomUser3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public interface SeatRoster {
   List<RoomUser3> getUsers();

   MicRequestType getRequestType();

   /** True when every regular mic seat is held. */
   boolean isFull();

   public static final class LmInfo {
      public static final LmInfoCompanion Companion = new LmInfoCompanion(null);
      private final int seat;
      private final int mic;
      /**
       * status is transient, so Java serialization skips it, yet equals, hashCode and toString
       * include it; as the only mutable field, setStatus changes an existing instance's hash.
       */
      private transient byte status;

      public LmInfo(int seat, int mic, byte status) {
         this.seat = seat;
         this.mic = mic;
         this.status = status;
      }

      /**
       * Defaults to seat -1 with mic and status 0, so hasMic, isHostOrRequest, isMicOn and
       * isActive all return false.
       */
      public LmInfo() {
         this(-1, 0, (byte)0);
      }

      public final int getSeat() {
         return this.seat;
      }

      public final int getMic() {
         return this.mic;
      }

      public final byte getStatus() {
         return this.status;
      }

      public final void setStatus(byte status) {
         this.status = status;
      }

      public final boolean hasMic() {
         int mic = this.mic;
         return mic > 0;
      }

      /**
       * True only for mic 2 or 3; with isMicOn, mic 3 satisfies both checks, 2 only this one and 1
       * only isMicOn.
       */
      public final boolean isHostOrRequest() {
         int mic = this.mic;
         return 2 == mic || 3 == mic;
      }

      public final boolean isMicOn() {
         int mic = this.mic;
         return 1 == mic || 3 == mic;
      }

      /**
       * Only status 1 counts as active; every other byte, negative ones included, gives false.
       */
      public final boolean isActive() {
         return 1 == this.status;
      }

      /**
       * Builds a new LmInfo, taking each field from info when its mask bit is set: 1 for seat, 2
       * for mic, 4 for status. Mask 5, for example, keeps info's seat and status and uses the
       * passed mic.
       */
      public static LmInfo copy$default(LmInfo info, int seat, int mic, byte status, int mask) {
         if ((mask & 1) != 0) {
            seat = info.seat;
         }

         if ((mask & 2) != 0) {
            mic = info.mic;
         }

         if ((mask & 4) != 0) {
            status = info.status;
         }

         return new LmInfo(seat, mic, status);
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("LmInfo(seat=");
         builder.append(this.seat);
         builder.append(", mic=");
         builder.append(this.mic);
         builder.append(", status=");
         builder.append(this.status);
         builder.append(')');
         return builder.toString();
      }

      @Override
      public int hashCode() {
         // Mixes fields with multiplier 31: seat 2, mic 1, status 1 gives (2*31+1)*31+1 = 1954; a
         // negative status byte lowers the result.
         int result = this.seat;
         result = (result * 31 + this.mic) * 31;
         byte status = this.status;
         return result + status;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof LmInfo)) {
            return false;
         } else {
            LmInfo that = (LmInfo)other;
            if (this.seat != that.seat) {
               return false;
            } else if (this.mic != that.mic) {
               return false;
            } else {
               return this.status == that.status;
            }
         }
      }

      public static final class LmInfoCompanion {
         public LmInfoCompanion(DefaultConstructorMarker marker) {
         }
      }
   }

   /**
    * Mic request modes, each with a byte code and a free flag: REQUEST is code 1 and not free,
    * while FREE and YOUTUBE, codes 2 and 3, are free.
    */
   public static enum MicRequestType {
      REQUEST((byte)1, false),
      FREE((byte)2, true),
      YOUTUBE((byte)3, true);

      public static final SeatRoster.MicRequestType.MicRequestTypeCompanion Companion = new SeatRoster.MicRequestType.MicRequestTypeCompanion(null);
      private final boolean free;
      private final byte value;

      private MicRequestType(byte value, boolean free) {
         this.value = value;
         this.free = free;
      }

      public final boolean getFree() {
         return this.free;
      }

      public final byte getValue() {
         return this.value;
      }

      public static final class MicRequestTypeCompanion {
         public MicRequestTypeCompanion(DefaultConstructorMarker marker) {
         }

         /**
          * Scans the constants in declaration order for a matching code and falls back to REQUEST
          * when none matches, so it never returns null: fromValue(2) gives FREE, fromValue(9)
          * gives REQUEST.
          */
         public final SeatRoster.MicRequestType fromValue(byte value) {
            SeatRoster.MicRequestType[] types = SeatRoster.MicRequestType.values();
            int count = types.length;
            int index = 0;

            SeatRoster.MicRequestType found;
            while(true) {
               if (index >= count) {
                  found = null;
                  break;
               }

               SeatRoster.MicRequestType type = types[index];
               if (type.getValue() == value) {
                  found = type;
                  break;
               }

               ++index;
            }

            SeatRoster.MicRequestType result = found;
            if (found == null) {
               result = SeatRoster.MicRequestType.REQUEST;
            }

            return result;
         }
      }
   }

   /**
    * Holds one user's up and down times, use time, type and a maximum count; userId, roomId and
    * upDate are fixed, the other fields can change after construction.
    */
   public static final class LmLogInfo {
      public final String userId;
      public final int roomId;
      public final long upDate;
      public long downDate;
      public long lmUseTime;
      public int lmType;
      public int maxLmCount;
      public final Lazy lazyDateFormat$delegate;

      /**
       * Mask bits choose defaults: 2 takes roomId from LiveRoomFacade.getSongCount, 4 sets upDate
       * to the current time, 8 and 16 zero downDate and lmUseTime, 32 sets lmType to 1. Bit 1 is
       * not checked, so userId and maxLmCount always come from the arguments. Mask 60 keeps only
       * userId, roomId and maxLmCount as passed.
       */
      public LmLogInfo(String userId, int roomId, long upDate, long downDate, long lmUseTime, int lmType, int maxLmCount, int mask) {
         if ((mask & 2) != 0) {
            roomId = LiveRoomFacade.INSTANCE.getSongCount();
         }

         if ((mask & 4) != 0) {
            upDate = System.currentTimeMillis();
         }

         if ((mask & 8) != 0) {
            downDate = 0L;
         }

         if ((mask & 16) != 0) {
            lmUseTime = 0L;
         }

         if ((mask & 32) != 0) {
            lmType = 1;
         }

         // The null check runs after the defaults, so a null userId throws whatever the mask.
         Intrinsics.checkNotNullParameter(userId, "userId");
         this.userId = userId;
         this.roomId = roomId;
         this.upDate = upDate;
         this.downDate = downDate;
         this.lmUseTime = lmUseTime;
         this.lmType = lmType;
         this.maxLmCount = maxLmCount;
         // The SimpleDateFormat is built only on first access and is left out of equals, hashCode
         // and toString.
         this.lazyDateFormat$delegate = LazyKt.lazy(DateFormatFactory.INSTANCE);
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof LmLogInfo)) {
            return false;
         } else {
            LmLogInfo that = (LmLogInfo)other;
            if (!Intrinsics.areEqual(this.userId, that.userId)) {
               return false;
            } else if (this.roomId != that.roomId) {
               return false;
            } else if (this.upDate != that.upDate) {
               return false;
            } else if (this.downDate != that.downDate) {
               return false;
            } else if (this.lmUseTime != that.lmUseTime) {
               return false;
            } else if (this.lmType != that.lmType) {
               return false;
            } else {
               return this.maxLmCount == that.maxLmCount;
            }
         }
      }

      @Override
      public int hashCode() {
         int userHash = this.userId.hashCode();
         int result = this.roomId;

         long value = this.upDate;
         // Each long is folded to an int by xoring its high and low halves, as Long.hashCode does,
         // then mixed in with multiplier 31.
         int upHash = (int)(value ^ value >>> 32);
         value = this.downDate;
         result = ((userHash * 31 + result) * 31 + upHash) * 31 + (int)(value ^ value >>> 32);
         value = this.lmUseTime;
         return ((result * 31 + (int)(value ^ value >>> 32)) * 31 + this.lmType) * 31 + this.maxLmCount;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("LmLogInfo(userId=");
         builder.append(this.userId);
         builder.append(", roomId=");
         builder.append(this.roomId);
         // The times appear under the labels _upDate and _downDate rather than the field names.
         builder.append(", _upDate=");
         builder.append(this.upDate);
         builder.append(", _downDate=");
         builder.append(this.downDate);
         builder.append(", lmUseTime=");
         builder.append(this.lmUseTime);
         builder.append(", lmType=");
         builder.append(this.lmType);
         builder.append(", maxLmCount=");
         builder.append(this.maxLmCount);
         builder.append(')');
         return builder.toString();
      }
   }

   public static enum SeatRole {
      NORMAL,
      HOST,
      REQUEST,
      LM
   }
}
