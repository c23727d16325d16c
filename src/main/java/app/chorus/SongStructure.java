/*
 * Maps one named section of a song's structure: a name, a type, a line value and a default value.
 * Getters cover only line, type and name, so default_ is read only by equals, hashCode and
 * toString.
 */
package app.chorus;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SongStructure implements Serializable {
    /**
     * The field is named default_ because default is a reserved word in Java; the annotation keeps
     * the JSON key as default.
     */
    @SerializedName("default")
    private int default_;
    @SerializedName("line")
    private int line;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;

    public final int getLine() {
        return this.line;
    }

    public final String getType() {
        return this.type;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SongStructure)) {
            return false;
        }
        SongStructure songStructure = (SongStructure) o;
        // Name and type use null-tolerant equality, and line and default_ compare as plain ints.
        if (!Intrinsics.areEqual(this.name, songStructure.name)) {
            return false;
        }
        if (this.line != songStructure.line) {
            return false;
        }
        if (this.default_ != songStructure.default_) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, songStructure.type)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A type or name missing from the JSON contributes 0 to the hash.
        return (this.type == null ? 0 : this.type.hashCode()) + (((this.name == null ? 0 : this.name.hashCode()) * 31 + this.line) * 31 + this.default_) * 31;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SongStructure(name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", line=");
        stringBuilder.append(this.line);
        // The output uses the JSON name default, not the field name default_.
        stringBuilder.append(", default=");
        stringBuilder.append(this.default_);
        stringBuilder.append(", type=");
        stringBuilder.append(this.type);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
