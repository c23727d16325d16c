/*
 * Value type pairing a gender code with an optional display string, offering checks on the code's
 * first letter plus equality, hashing and printing over both fields.
 */
package app.lyric;

import util.ObjectPrinter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;


public final class LyricGender {
    public final String display;
    public final String gender;

    public LyricGender(String gender, String display) {
        this.gender = gender;
        this.display = display;
    }

    /**
     * Each isType check looks only at the first character, case-sensitively: gender "Cx" makes
     * isTypeC true, while "cx" or an empty string makes all three checks false.
     */
    public final boolean isTypeC() {
        Character firstOrNull = StringsKt.firstOrNull(this.gender);
        return firstOrNull != null && 'C' == firstOrNull.charValue();
    }

    public final boolean isTypeW() {
        Character firstOrNull = StringsKt.firstOrNull(this.gender);
        return firstOrNull != null && 'W' == firstOrNull.charValue();
    }

    public final boolean isTypeM() {
        Character firstOrNull = StringsKt.firstOrNull(this.gender);
        return firstOrNull != null && 'M' == firstOrNull.charValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LyricGender)) {
            return false;
        }
        LyricGender lyricGender = (LyricGender) obj;
        if (!Intrinsics.areEqual(this.gender, lyricGender.gender)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.display, lyricGender.display)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // gender is hashed without a null check, unlike display, so it must be non-null here; a
        // null display adds 0.
        int hashCode = this.gender.hashCode() * 31;
        String display = this.display;
        return hashCode + (display == null ? 0 : display.hashCode());
    }

    public String toString() {
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("LyricGender(gender=").append(this.gender).append(", display="), this.display, ')');
    }
}
