/*
 * Pairs a RoomEventType with an optional payload, and is recycled through the shared ObjectPool
 * TYPE, whose factory builds blank instances. Both fields are public and mutable, and equals,
 * hashCode and toString are all built from the two of them.
 */
package app.live.room;

import app.audio3.ObjectPool;
import kotlin.jvm.internal.Intrinsics;

public final class LiveMessage {
    public static final LiveMessage EMPTY = null;
    public static final ObjectPool<LiveMessage> TYPE = new ObjectPool<>(LiveMessageFactory.INSTANCE, "LiveMessage");
    public Object data;
    public RoomEventType message;

    /**
     * Mask 3 has bit 0 set, so a no-argument instance starts as RoomEventType.Unknown with null
     * data.
     */
    public LiveMessage() {
        this((RoomEventType) null, (Object) null, 3);
    }

    public LiveMessage(RoomEventType roomEventType, Object obj) {
        RoomEventType roomEventType2 = roomEventType;
        this.message = roomEventType2;
        this.data = obj;
    }

    // bit 0 of the mask selects the default message type; data always starts empty
    public LiveMessage(RoomEventType roomEventType, Object obj, int i) {
        this((i & 1) != 0 ? RoomEventType.Unknown : roomEventType, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveMessage)) {
            return false;
        }
        LiveMessage liveMessage = (LiveMessage) obj;
        // Event types are enum constants and are compared by identity, while data uses null-safe
        // equals.
        if (this.message != liveMessage.message) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, liveMessage.data)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The result is 31 times the message hash plus the data hash, with null data counting as
        // 0, so it matches the fields equals compares.
        int hashCode = this.message.hashCode() * 31;
        Object obj = this.data;
        return hashCode + (obj == null ? 0 : obj.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LiveMessage(message=");
        sb.append(this.message);
        sb.append(", data=");
        sb.append(this.data);
        sb.append(')');
        return sb.toString();
    }
}
