/*
 * Holds a key byte array and an iv byte array, both null by default.
 */
package app.data;

public class BytePair {
  public byte[] key = null;
  public byte[] iv = null;

  public BytePair() {
  }

  public BytePair(byte[] key, byte[] iv) {
    this.key = key;
    this.iv = iv;
  }
}
