package app.image.cache;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

/** A set of {@link Option}s and their associated values. */
public final class Options implements Key {
    /**
     * Keyed by Option, whose equality is by key only.
     */
    public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Each option writes its key bytes and value in map iteration order, so equal maps must
        // iterate alike to give equal digests.
        for (int i = 0; i < values.size(); i++) {
            Option<?> option = values.keyAt(i);
            Object value = values.valueAt(i);
            Option.Updater updater = option.updater;
            // The encoded key is cached on the Option itself and shared by every Options that
            // holds it.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(CHARSET);
            }
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    /**
     * Returns the current value for the given {@link Option}, or its default value if the given
     * {@link Option} hasn't been modified in this set of {@link Option}s.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // Tests presence rather than null, so an explicitly stored null is returned instead of the
        // option's default.
        return values.indexOfKey(option) >= 0
                ? (T) values.getOrDefault(option, null)
                : option.value;
    }

    public void putAll(Options other) {
        // The cast resolves the choice between the SimpleArrayMap and Map overloads. Entries from
        // other overwrite those with equal keys.
        values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
