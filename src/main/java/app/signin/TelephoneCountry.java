/*
 * Holds one country's name and phone code, with an alpha label that defaults to "#". Country and
 * code have no setters. alpha is transient, so Gson skips it by default and it keeps "#" after
 * parsing until setAlpha changes it.
 */
package app.signin;

import util.ObjectPrinter;

import kotlin.jvm.internal.Intrinsics;

public final class TelephoneCountry {
    private final String country;
    private final String code;
    private transient String alpha;

    public TelephoneCountry() {
        this.country = "";
        this.code = "";
        this.alpha = "#";
    }

    public final String getAlpha() {
        return this.alpha;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getCountry() {
        return this.country;
    }

    /**
     * alpha takes part in equals and hashCode. Changing it on an object already stored in a hash
     * set or used as a map key changes its hash.
     */
    public final void setAlpha(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.alpha = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelephoneCountry)) {
            return false;
        }
        TelephoneCountry telephoneCountry = (TelephoneCountry) obj;
        if (!Intrinsics.areEqual(this.country, telephoneCountry.country)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, telephoneCountry.code)) {
            return false;
        }
        return Intrinsics.areEqual(this.alpha, telephoneCountry.alpha);
    }

    @Override
    public int hashCode() {
        // All three strings are hashed without null checks, which depends on the constructor's
        // non-null defaults.
        int result = this.country.hashCode() * 31;
        result = d3.HashCodeStep.add(this.code, result, 31);
        return this.alpha.hashCode() + result;
    }

    @Override
    public String toString() {
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("TelephoneCountry(country=").append(this.country)
                .append(", code=").append(this.code).append(", alpha="), this.alpha, ')');
    }
}
