/*
 * Holds two IntPoint values and a Candidate, any of which may be null, with null-aware equality,
 * hashing and printing.
 */
package app.model5;

import app.scan.Candidate;
import app.scan.IntPoint;

/**
 * A triple, possibly with null elements.
 */
public final class KeyTriple {

  public final IntPoint first;
  public final IntPoint second;
  public final Candidate third;

  public static boolean equalsNullable(Object x, Object y) {
    // Two nulls count as equal; a null against a non-null is unequal without calling equals.
    return x == null ? y == null : x.equals(y);
  }

  public static int hashNullable(Object value) {
    return value == null ? 0 : value.hashCode();
  }

  public KeyTriple(IntPoint first, IntPoint second, Candidate third, boolean highlight) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof KeyTriple)) {
      return false;
    }
    KeyTriple triple = (KeyTriple) other;
    return equalsNullable(first, triple.first) &&
            equalsNullable(second, triple.second) &&
            equalsNullable(third, triple.third);
  }

  @Override
  public int hashCode() {
    // Each null part adds 0. With XOR, swapping first and second gives the same hash, but equals
    // still tells the two apart.
    return hashNullable(first) ^ hashNullable(second) ^ hashNullable(third);
  }

  @Override
  public String toString() {
    // Prints only the Candidate's key, or the text null when third is absent.
    return "[ " + first + " , " + second + " : " + (third == null ? "null" : third.key) + " ]";
  }

}
