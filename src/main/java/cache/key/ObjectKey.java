/*
 * Glide Key that wraps any non-null object and defers to it. Equality and hash come from the
 * value's own equals and hashCode.
 */
package cache.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * 方便自定义cache的Key
 */
public final class ObjectKey implements Key {

  public final Object value;

  public ObjectKey(Object object) {
    // A null argument throws NullPointerException with this message, so value is never null
    // afterwards.
    value  = Objects.requireNonNull(object, "Argument must not be null");
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The digest depends only on toString in Key.CHARSET, so values with equal text give equal
    // digests.
    messageDigest.update(value.toString().getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return value.equals(other.value);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" +
        "object=" + value +
        '}';
  }
}
