package cache.key;

import app.image.cache.f_2;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * 方便自定义cache的Key
 */
public final class ObjectKey implements f_2 {

  public final Object value;

  public ObjectKey(Object object) {
    // A null value fails here with NullPointerException instead of later in hashing.
    value  = Objects.requireNonNull(object, "Argument must not be null");
  }

  @Override
  public void a(MessageDigest messageDigest) {
    // The digest depends only on toString in charset f_2.a, so values with equal text give equal
    // digests.
    messageDigest.update(value.toString().getBytes(f_2.a));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      // Equality and hashCode delegate to the wrapped value.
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
