/*
 * Gson-mapped, serializable value holding a step id and hint text, with equals, hashCode and
 * toString over both fields.
 */
package app.guide;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class TaskStep implements Serializable {
    /**
     * JSON uses the short keys dea and deb. Renaming the fields is harmless, but changing these
     * strings stops them being read.
     */
    @SerializedName("dea")
    private final int id;

    @SerializedName("deb")
    private final String hint;

    /**
     * Defaults used when the JSON lacks a key. Gson sets final fields reflectively when the keys
     * are present.
     */
    public TaskStep() {
        this.id = 0;
        this.hint = "";
    }

    public String getHint() {
        return this.hint;
    }

    public int getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof TaskStep)) {
            return false;
        }

        TaskStep other = (TaskStep) obj;
        if (this.id != other.id) {
            return false;
        }

        if (!Intrinsics.areEqual(this.hint, other.hint)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // 31*hash(id) + hash(hint) uses the same two fields as equals, so equal steps hash alike.
        int hash = Integer.hashCode(id);
        int result = hash * 31;
        return (result + hint.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TaskStep(");
        sb.append("id=");
        sb.append(id);
        sb.append(", ");
        sb.append("hint=");
        sb.append(hint);
        sb.append(')');
        return sb.toString();
    }
}
