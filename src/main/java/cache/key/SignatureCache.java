/*
 * Holds one static ConcurrentHashMap from string to Glide Key, shared by the whole process.
 */
package cache.key;

import com.bumptech.glide.load.Key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SignatureCache {
	/**
	 * 缓存映射
	 */
	public static final ConcurrentMap<String, Key> signatureMap = new ConcurrentHashMap<>();

}
