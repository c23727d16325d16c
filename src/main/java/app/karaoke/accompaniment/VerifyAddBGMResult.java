/*
 * Response carrying a list of integer status codes from the JSON field "list". Equality, hashing
 * and printing depend only on that list.
 */
package app.karaoke.accompaniment;

import util.ObjectPrinter;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VerifyAddBGMResult extends BaseResponse2 {
    /**
     * Gson fills this from the key "list", and it stays null when the key is absent.
     */
    @com.google.gson.annotations.SerializedName("list")
    private List<Integer> status;

    public final List<Integer> getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VerifyAddBGMResult)) {
            return false;
        }
        VerifyAddBGMResult other = (VerifyAddBGMResult) o;
        if (!Intrinsics.areEqual(this.status, other.status)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<Integer> list = this.status;
        // A null list hashes to 0, which matches equals, where two null lists count as equal.
        return list == null ? 0 : list.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VerifyAddBGMResult(status=");
        sb.append(this.status);
        return ObjectPrinter.finish(sb, ')');
    }
}
