/*
 * Decodes one image file into a sampled-down bitmap on a loader worker thread and stores it in the
 * loader's memory cache under its path. It then posts the bitmap, view and path to the loader's
 * result handler. The loader's memoryCache and resultHandler must be set before run. At the end of
 * run it releases one threadPermits permit, which the dispatch thread waits on before handing out
 * another task.
 */
package app.ui4;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.audio3.Utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

//构造压缩任务
public class ImageDecodeTask implements Runnable {
	public final AsyncImageLoader loader;
	public final ImageView view;
	public final String path;

	public ImageDecodeTask(AsyncImageLoader loader,ImageView view, String path) {
		this.loader=loader;
		this.view = view;
		this.path = path;
	}

	@Override
	public void run() {
		// step1 获取imageview尺寸，依次取实际尺寸、布局参数、最大尺寸，最后取屏幕尺寸
		DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// WRAP_CONTENT makes the measured width count as 0. WRAP_CONTENT is itself negative, so
		// the next check also skips the layout width and falls through to the max-width field.
		int width = (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) ? 0 : view.getWidth();
		if (width <= 0) {
			width = layoutParams.width;
		}
		if (width <= 0) {
			width = AsyncImageLoader.readImageViewIntField(view, "mMaxWidth");
		}
		if (width <= 0) {
			width = displayMetrics.widthPixels;
		}
		int height = (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) ? 0 : view.getHeight();
		if (height <= 0) {
			height = layoutParams.height;
		}
		if (height <= 0) {
			height = AsyncImageLoader.readImageViewIntField(view, "mMaxHeight");
		}
		if (height <= 0) {
			height = displayMetrics.heightPixels;
		}
		// step2 压缩
		BitmapFactory.Options options = new BitmapFactory.Options();
		int sampleSize = 1;
		// This bounds-only pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;
		// Only images larger than 480 by 800 on both axes are shrunk. For example, 1080x1920 gives
		// ratios 2 and 2, so the sample is 2; 1920x1080 gives ratios 4 and 1, so the sample is 4.
		// A 400x2000 image stays at full size.
		if (outWidth > 480 && outHeight > 800) {
			int widthRatio = Math.round((float) outWidth / 480);
			int heightRatio = Math.round((float) outHeight / 800);
			sampleSize = Math.max(widthRatio, heightRatio);
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		Bitmap bitmap;
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(path);
			// The second pass reuses the same options, now with inSampleSize set. A missing or
			// unreadable file leaves bitmap null.
			bitmap = BitmapFactory.decodeFileDescriptor(stream.getFD(), null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bitmap = null;
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			Utils.closeQuietly(stream);
		}
		// step3 尚未缓存时加入内存缓存
		if (loader.memoryCache.get(path) == null && bitmap != null) {
			loader.memoryCache.put(path, bitmap);
		}
		// step4 将结果发送给回调handler
		AsyncImageLoader.DecodeResult decodeResult = loader.new DecodeResult();
		decodeResult.bitmap = loader.memoryCache.get(path);
		decodeResult.view = view;
		decodeResult.path = path;
		// The result handler casts obj back to DecodeResult.
		Message msg = Message.obtain();
		msg.obj = decodeResult;
		loader.resultHandler.sendMessage(msg);
		// step5 释放信号量，允许分发下一个任务
		loader.threadPermits.release();
	}
}
