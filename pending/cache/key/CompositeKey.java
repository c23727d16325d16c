package cache.key;

import g6.j_2;

import app.image.cache.f_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Signature that mixes an int seed into another signature, so the same inner key can produce
 * distinct cache entries.
 */
public final class CompositeKey implements f_2 {

	public final int seed;

	// 密钥签名
	public final f_2 innerSignature;

	public CompositeKey(int seed, f_2 innerSignature) {
		this.seed = seed;
		this.innerSignature = innerSignature;
	}

	@Override
	public void a(MessageDigest messageDigest) {
		// Order matters: the inner signature goes first, then the seed as 4 big-endian bytes. Seed
		// 1 adds 00 00 00 01.
		innerSignature.a(messageDigest);
		messageDigest.update(ByteBuffer.allocate(4).putInt(seed).array());
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof CompositeKey) {
			CompositeKey other = (CompositeKey) o;
			// Both fields take part in equality, and hashCode combines the same two fields.
			return seed == other.seed
					&& this.innerSignature.equals(other.innerSignature);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return j_2.f(innerSignature, seed);
	}
}
