/*
 * Holds seven values of a room log, built through a constructor that uses a bit mask to pick
 * defaults. equals, hashCode and toString cover all seven fields, so logs with the same values
 * compare and hash alike.
 */
package app.live.room;

import java.util.Objects;

public final class RoomLog {
    public int hasEar;
    public String earInfo;
    public int erBack;
    public float score;
    public int singTime;
    public long iid;
    public int handsetType;

    // each set bit of mask replaces the matching argument with its default value
    public RoomLog(int hasEar, String earInfo, int erBack, float score, int singTime, long iid, int handsetType, int mask) {
        // Bits map in declaration order: 1 hasEar, 2 earInfo, 4 erBack, 8 score, 0x10 singTime,
        // 0x20 iid, 0x40 handsetType; e.g. mask 0x28 zeroes score and iid and keeps the rest.
        if((mask & 1) != 0) {
            hasEar = 0;
        }
        String str4;
        // A set bit 2 gives earInfo the default value, ""; otherwise the passed earInfo is kept.
        if((mask & 2) != 0) {
            str4 = "";
        } else {
            str4 = earInfo;
        }
        int back = (mask & 4) != 0 ? 0 : erBack;
        float value = (mask & 8) != 0 ? 0.0f : score;
        int time = (mask & 0x10) != 0 ? 0 : singTime;
        long l1 = (mask & 0x20) != 0 ? 0L : iid;
        int handset = (mask & 0x40) != 0 ? 0 : handsetType;
        this.hasEar = hasEar;
        this.earInfo = str4;
        this.erBack = back;
        this.score = value;
        this.singTime = time;
        this.iid = l1;
        this.handsetType = handset;
    }
    
    public RoomLog() {
        // Mask 127 sets all seven bits, so every field takes its default and earInfo becomes ""
        // rather than the null passed here.
        this(0, null, 0, 0.0f, 0, 0L, 0, 127);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;

        if(!(obj instanceof RoomLog)) return false;

        RoomLog log = (RoomLog) obj;
        if((hasEar != log.hasEar ? 1 : 0) != 0) return false;

        if((!Objects.equals(earInfo, log.earInfo) ? 1 : 0) != 0) return false;

        if((erBack != log.erBack ? 1 : 0) != 0) return false;


        // Float.equals compares bit patterns, so NaN scores equal each other while 0.0 and -0.0 do
        // not.
        if((!Objects.equals(Float.valueOf(score), Float.valueOf(log.score)) ? 1 : 0) != 0) return false;

        if((singTime != log.singTime ? 1 : 0) != 0) return false;

        if((iid != log.iid ? 1 : 0) != 0) return false;

        return handsetType == log.handsetType;
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order, each multiplied by 31 before the next is added, so a
        // log with all defaults hashes to 0.
        int i = hasEar * 31;
        // A null earInfo contributes 0 to the hash.
        int i1 = ((Objects.hashCode(earInfo) + i) * 31 + erBack) * 31;
        int i2 = ((Float.floatToIntBits(score) + i1) * 31 + singTime) * 31;
        // iid is folded by XORing its high and low 32 bits, the same result as Long.hashCode.
        return (i2 + (int) (iid ^ (iid >>> 32))) * 31 + handsetType;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RoomLog(has_ear=");
        stringBuilder.append(this.hasEar);
        stringBuilder.append(", earInfo=");
        stringBuilder.append(this.earInfo);
        stringBuilder.append(", erBack=");
        stringBuilder.append(this.erBack);
        stringBuilder.append(", score=");
        stringBuilder.append(this.score);
        stringBuilder.append(", singTime=");
        stringBuilder.append(this.singTime);
        stringBuilder.append(", iid=");
        stringBuilder.append(this.iid);
        stringBuilder.append(", handsetType=");
        stringBuilder.append(this.handsetType);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
