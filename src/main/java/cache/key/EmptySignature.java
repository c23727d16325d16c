package cache.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A simple empty key that does not provide a specific signature.
 */
public final class EmptySignature implements Key {
  /**
   * Shared instance. It adds no bytes to the digest, so every use hashes alike.
   */
  public static final EmptySignature INSTANCE = new EmptySignature();

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
