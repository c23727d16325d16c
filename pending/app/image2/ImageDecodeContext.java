/*
 * Bundles what an image decode step needs: header parsers, a decoder, a buffer pool and a content
 * resolver, plus an options object that is never taken from the caller.
 */
package app.image2;

import android.content.ContentResolver;

import app.cache.BufferPool;
import app.gift.PlayerLauncher;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

public class ImageDecodeContext {

	public static final PlayerLauncher defaultOptions = new PlayerLauncher();
	public final List<ImageHeaderParser> parsers;
	public final PlayerLauncher options;
	public final ImageDecoder decoder;
	public final BufferPool arrayPool;
	public final ContentResolver contentResolver;

	public ImageDecodeContext(List<ImageHeaderParser> parsers, ImageDecoder decoder, BufferPool arrayPool, ContentResolver contentResolver) {
		// Every instance points at the same static defaultOptions object, so a change made to it
		// is seen by all contexts.
		this.options = defaultOptions;
		this.decoder = decoder;
		this.arrayPool = arrayPool;
		this.contentResolver = contentResolver;
		this.parsers = parsers;
	}
}
