/*
 * Message value holding a tag and optional info, compared and hashed on both fields.
 */
package com.daldatia.base;

import kotlin.jvm.internal.Intrinsics;

public final class RxStartInfo implements BaseMessage {

    public final String tag;
    public final String info;

    public RxStartInfo(String tag, String info) {
        this.tag = tag;
        this.info = info;
    }

    @Override
    public boolean equals(Object other) {
        if (RxStartInfo.this == other) {
            return true;
        } else  if (!(other instanceof RxStartInfo)) {
            return false;
        } else
            if (Intrinsics.areEqual(tag,
                    ((RxStartInfo) other).tag)) {

            } else {
                return false;
            }

        // Reached only when the tags match; areEqual treats two nulls as equal.
        return Intrinsics.areEqual(info,
                ((RxStartInfo) other).info);
    }

    @Override
    public int hashCode() {
        int infoHash = 0;
        // tag is dereferenced here, so a null tag throws, while a null info counts as 0. For
        // example, tag "a" (hash 97) with null info gives 3007.
        int result = this.tag.hashCode() * 31;
        String info = this.info;
        if (info != null) {
            infoHash = info.hashCode();
        }

        int hash = result + infoHash;
        return hash;
    }

    @Override
    public String toString() {
        return "RxStart(tag=" + this.tag + ", info=" + this.info + ')';
    }
}
