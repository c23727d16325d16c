/*
 * A plain model with an id, a name (field m), a message and a status code (field o). Equality and
 * hashing use all four fields.
 */
package app.live.room;

import kotlin.jvm.internal.Intrinsics;

public final class CompetitionRedPocket {
    private String id;
    private String m;
    private String msg;
    private Integer o;

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.m;
    }

    /**
     * Only a status of exactly 3 counts as finished. A null status or any other number returns
     * false.
     */
    public final boolean isFinished() {
        Integer status = this.o;
        return status != null && status == 3;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CompetitionRedPocket)) {
            return false;
        } else {
            CompetitionRedPocket pocket = (CompetitionRedPocket)other;
            // Comparison order is id, m, o, msg, which is also the order the hash and toString
            // use.
            if (!Intrinsics.areEqual(this.id, pocket.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.m, pocket.m)) {
                return false;
            } else if (!Intrinsics.areEqual(this.o, pocket.o)) {
                return false;
            } else if (!Intrinsics.areEqual(this.msg, pocket.msg)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        String text = this.id;
        int zero = 0;
        // Combines id, m, o and msg in that order, multiplying by 31 between steps and counting
        // null as 0.
        int result = (text == null ? 0 : text.hashCode()) * 31;
        text = this.m;
        result = (result + (text == null ? 0 : text.hashCode())) * 31;
        Integer status = this.o;
        result = (result + (status == null ? 0 : status.hashCode())) * 31;
        String message = this.msg;
        result += message == null ? zero : message.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "CompetitionRedPocket(id="+this.id+", m="+this.m+", o="+this.o+", msg="+this.msg+")";
    }
}
