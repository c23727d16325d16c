/*
 * Option is a named request option with a default value and an updater that feeds its key bytes
 * and value into a MessageDigest when a disk-cache key is built. Equality and hashing use only the
 * key string, so two options with the same key but different defaults or updaters count as the
 * same map entry.
 */
package app.image.cache;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * A class defining an option that can be passed into a request.
 *
 * @param <T> The type of the option.
 */
public final class Option<T> {
    public final String key;
    public final T value;
    public final Updater<T> updater;
    /**
     * Starts null and is filled lazily from the key's bytes by the caller that builds the digest;
     * volatile makes the cached array visible across threads.
     */
    public volatile byte[] keyBytes;

    @SuppressWarnings("unchecked")
    public static <T> Option<T> of(String key, T value) {
        // The cast works because EMPTY_UPDATER never reads its value, so this option adds nothing
        // to the digest.
        return new Option<>(key, value, (Updater<T>) EMPTY_UPDATER);
    }

    public Option(String key, T value, Updater<T> updater) {
        // TextUtils.isEmpty is true for both null and "", so either one is rejected here.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = Objects.requireNonNull(updater, "Argument must not be null");
    }

    public static final Updater<Object> EMPTY_UPDATER =
            new Option.Updater<Object>() {

                @Override
                public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

    public interface Updater<T> {

        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    @Override
    public boolean equals(Object o) {
        // The value and updater are ignored here.
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
