/*
 * Glide cache key that adds an int seed to another Key. updateDiskCacheKey writes the inner key
 * first and then the seed, while equals and hashCode both use the pair, so keys that differ only
 * in seed are unequal.
 */
package cache.key;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class CompositeKey implements Key {

	public final int seed;

	// 密钥签名
	public final Key innerSignature;

	public CompositeKey(int seed, Key innerSignature) {
		this.seed = seed;
		this.innerSignature = innerSignature;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		innerSignature.updateDiskCacheKey(messageDigest);
		// ByteBuffer is big-endian by default, so seed 1 adds the bytes 00 00 00 01 after the
		// inner key's data.
		messageDigest.update(ByteBuffer.allocate(4).putInt(seed).array());
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof CompositeKey) {
			CompositeKey other = (CompositeKey) o;
			return seed == other.seed
					&& this.innerSignature.equals(other.innerSignature);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Util.hashCode(innerSignature, seed);
	}
}
