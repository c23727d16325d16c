/*
 * Int wrapper for a sign-in page value, with equals, hashCode and toString based on that value.
 */
package app.signin;

public final class Destination {
  public final int value;

  public Destination(int i) {
    this.value = i;
  }

  @Override
  public boolean equals(Object obj) {
    int i = this.value;
    return (obj instanceof Destination) && i == ((Destination) obj).value;
  }

  @Override
  public int hashCode() {
    return value;
  }

  @Override
  public String toString() {
    return "Destination(value=" + value + ')';
  }

  /**
   * Compares two raw values directly, without creating Destination objects.
   */
  public static final boolean areEqual(int i, int i2) {
    return i == i2;
  }

  /** Whether this page is one of the email pages (2, or its code page 0x12). */
  public final boolean isNavigationType() {
    return isNavigationType(value);
  }

  public static final boolean isNavigationType(int i) {
    // Only the low four bits are compared, so 2, 18 (0x12) and 34 (0x22) all match, while 3 and
    // 0x13 do not.
    return (i & 0xf) == 2;
  }
}
