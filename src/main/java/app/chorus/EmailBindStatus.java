/*
 * Carries an email binding result: a status code plus the bound email, a register type and an
 * explain-page string. All four fields are private with no setters. Only the three strings have
 * getters, so status can be seen only through equals, hashCode and toString.
 */
package app.chorus;

import kotlin.jvm.internal.Intrinsics;
import util.HashUtils;

public final class EmailBindStatus extends BaseResponse2 {
    private String email;
    private String explainPage;
    private String registerType;
    private int status;

    public final String getEmail() {
        return this.email;
    }

    public final String getExplainPage() {
        return this.explainPage;
    }

    public final String getRegisterType() {
        return this.registerType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmailBindStatus)) {
            return false;
        }
        EmailBindStatus emailBindStatus = (EmailBindStatus) o;
        // The three strings are compared with Intrinsics.areEqual, so two nulls match and a null
        // never matches a non-null string.
        if (this.status != emailBindStatus.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, emailBindStatus.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.registerType, emailBindStatus.registerType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.explainPage, emailBindStatus.explainPage)) {
            return false;
        }
        return true;
    }

    /**
     * The hash uses exactly the four fields that equals compares, so objects equal under equals
     * build their hashes from the same inputs.
     */
    @Override
    public int hashCode() {
        // explainPage may be null, as equals allows, and then contributes 0.
        // Field order is status, email, registerType, explainPage.
        return (this.explainPage == null ? 0 : this.explainPage.hashCode()) + HashUtils.hashWith(this.registerType, HashUtils.hashWith(this.email, this.status * 31, 31), 31);
    }

    /**
     * Every field is printed, including email, so the output contains the address itself.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EmailBindStatus(status=");
        stringBuilder.append(this.status);
        stringBuilder.append(", email=");
        stringBuilder.append(this.email);
        stringBuilder.append(", registerType=");
        stringBuilder.append(this.registerType);
        stringBuilder.append(", explainPage=");
        stringBuilder.append(this.explainPage);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
