/*
 * Maps arbitrary keys to weakly held ImageVectorEntry values, so an entry can be garbage-collected
 * while its key remains in the map.
 */
package app.imagevector;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

public final class ImageVectorCache {
    /**
     * A WeakReference found here may return null from get() once its entry has been collected, so
     * the result must be checked before use.
     */
    public final HashMap<Object, WeakReference<ImageVectorEntry>> cache = new HashMap<>();

    public static final class ImageVectorEntry {
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ImageVectorEntry)) {
                return false;
            }
            Objects.requireNonNull((ImageVectorEntry) o);
            if (!Intrinsics.areEqual((Object) null, (Object) null)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            throw null;
        }

        @Override
        public String toString() {
            return "ImageVectorEntry(imageVector=null, configFlags=0)";
        }
    }
}
