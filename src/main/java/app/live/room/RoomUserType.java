/*
 * Orders room roles by an integer rank through Comparable, with one singleton subclass per role.
 * Visitor ranks 0, Fan 1, and Manager, Host and Streamer all rank 2, so compareTo returns 0
 * between any two of those three and none outranks another.
 */
package app.live.room;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class RoomUserType implements Comparable<RoomUserType> {
    public final int rank;
    public final String simpleName;

    public RoomUserType(int rank, DefaultConstructorMarker defaultConstructorMarker) {
        this.rank = rank;
        // Read from the runtime subclass, so Host.INSTANCE gets "Host".
        this.simpleName = getClass().getSimpleName();
    }

    @Override // java.lang.Comparable
    public int compareTo(RoomUserType other) {
        // Only ranks are compared; equals is not overridden and stays identity-based, so Manager
        // and Host compare as 0 yet are not equal.
        return Intrinsics.compare(this.rank, other.rank);
    }

    public static final class Visitor extends RoomUserType {
        public static final Visitor INSTANCE = new Visitor();

        public Visitor() {
            super(0, null);
        }
    }

    public static final class Fan extends RoomUserType {
        public static final Fan INSTANCE = new Fan();

        public Fan() {
            super(1, null);
        }
    }

    public static final class Manager extends RoomUserType {
        public static final Manager INSTANCE = new Manager();

        public Manager() {
            super(2, null);
        }
    }

    public static final class Host extends RoomUserType {
        public static final Host INSTANCE = new Host();

        public Host() {
            super(2, null);
        }
    }

    public static final class Streamer extends RoomUserType {
        public static final Streamer INSTANCE = new Streamer();

        public Streamer() {
            super(2, null);
        }
    }
}
