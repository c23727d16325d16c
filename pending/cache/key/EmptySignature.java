package cache.key;

import app.image.cache.f_2;

import java.security.MessageDigest;

/**
 * A simple empty key that does not provide a specific signature.
 */
public final class EmptySignature implements f_2 {
  /**
   * Shared instance. It adds no bytes to the digest, so every use hashes alike.
   */
  public static final EmptySignature INSTANCE = new EmptySignature();

  @Override
  public void a(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
