package cache.key;

import app.image.cache.f_2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * This is a single map shared by all callers, and ConcurrentHashMap rejects null keys and null
 * values.
 */
public final class SignatureCache {
	/**
	 * 缓存映射
	 */
	public static final ConcurrentMap<String, f_2> signatureMap = new ConcurrentHashMap<>();

}
