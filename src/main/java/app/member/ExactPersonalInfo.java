/*
 * Immutable pair of an integer tag and an optional text content, both set once through the
 * constructor. Value equality and hashing use both fields, so instances behave as values in sets
 * and as map keys.
 */
package app.member;

import kotlin.jvm.internal.Intrinsics;

import util.ObjectPrinter;

public final class ExactPersonalInfo {
    public final String content;
    public final int tag;

    public ExactPersonalInfo(int tag, String content) {
        this.tag = tag;
        this.content = content;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExactPersonalInfo)) {
            return false;
        }
        ExactPersonalInfo exactPersonalInfo = (ExactPersonalInfo) other;
        if (this.tag != exactPersonalInfo.tag) {
            return false;
        }
        return Intrinsics.areEqual(this.content, exactPersonalInfo.content);
    }

    @Override
    public int hashCode() {
        // The tag itself seeds the hash: tag 2 with content null gives 62, and tag 2 with content
        // "a" gives 62 + 97 = 159.
        int result = this.tag * 31;
        String content = this.content;
        return result + (content == null ? 0 : content.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExactPersonalInfo(tag=");
        sb.append(this.tag);
        sb.append(", content=");
        return ObjectPrinter.finish(sb, this.content, ')');
    }
}
