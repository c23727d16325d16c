/*
 * Combo state for a gift send: a combo count, a barrage flag, task and continuity values, and a
 * final combo id. The constructor follows the Kotlin default-argument mask pattern, in which bits
 * of the last argument replace the passed values with defaults. equals and hashCode use all five
 * fields, so items with different ids never compare equal.
 */
package gift2;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class ComboGiftItem {
    public int comboCount;
    public boolean barrage;
    public int task;
    public int continuity;

    public final String combId;

    // bits of id mark the arguments that take their default value
    public ComboGiftItem(int comboCount, boolean barrage, int task, int continuity, String combIdArg, int id)
    {
        // Bit 2 sets barrage to true, bit 4 sets task to 1, bit 8 sets continuity to 1, and bit 16
        // generates a fresh id; bit 1 changes nothing because comboCount has no default. For
        // example, a mask of 18 (16 | 2) gives barrage true and a new id, but keeps task and
        // continuity as passed.
        if ((id & 2) != 0) {
            barrage = true;
        }
        if ((id & 4) != 0) {
            task = 1;
        }
        if ((id & 8) != 0) {
            continuity = 1;
        }
        if ((id & 16) != 0) {
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
            // A random UUID with its dashes removed, giving 32 hex characters. Two items built
            // with bit 16 therefore get different ids and are unequal.
            combIdArg = kotlin.text.StringsKt.replace(uuid, "-", "", false);
        }
        // When bit 16 is clear and the passed id is null, construction throws here.
        Intrinsics.checkNotNullParameter(combIdArg, "combId");

        this.comboCount = comboCount;
        this.barrage = barrage;
        this.task = task;
        this.continuity = continuity;
        this.combId = combIdArg;
    }

    @Override
    public boolean equals(Object o) {
        boolean is;

        if (this == o) {
            return true;
        }
        if (!(o instanceof ComboGiftItem)) {
            return false;
        }
        ComboGiftItem other = (ComboGiftItem) o;
        if (this.comboCount != other.comboCount) {
            return false;
        }
        if (this.barrage != other.barrage) {
            return false;
        }
        if (this.task != other.task) {
            return false;
        }
        if (this.continuity != other.continuity) {
            return false;
        }
        is = Intrinsics.areEqual(this.combId, other.combId);
        if (is == false) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.comboCount * 31;
        int barrageHash = this.barrage ? 1 : 0;
        // Uses a 31-multiplier chain over comboCount, barrage as 1 or 0, task, continuity and then
        // combId.
        int result2 = (((((result + barrageHash) * 31) + this.task) * 31) + this.continuity) * 31;
        return this.combId.hashCode() + result2;
    }

    @Override
    public String toString() {
        String result = "ComboGiftItem(comboCount=" + this.comboCount + ", barrage=" + this.barrage + ", task=" + this.task + ", continuity=" + this.continuity + ", combId=" + this.combId + ')';
        return result;
    }
}
