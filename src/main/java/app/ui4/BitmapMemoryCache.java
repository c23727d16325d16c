/*
 * An LRU cache of decoded bitmaps keyed by string, measured in bytes, so eviction follows a byte
 * budget rather than a bitmap count.
 */
package app.ui4;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

//自定义的LruCache类
		public class BitmapMemoryCache extends LruCache<String, Bitmap> {

			public BitmapMemoryCache(AsyncImageLoader loader, int maxSize) {
				super(maxSize);
			
			}

			 @Override
			     public int sizeOf(String key, Bitmap value) {
			         // For example, a 100x100 ARGB_8888 bitmap has 400 row bytes, so it costs
			         // 40,000.
			         return value.getRowBytes() * value.getHeight();
			     }
		}
