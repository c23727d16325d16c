package app.ui4;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import androidx.collection.LruCache;

import app.audio3.Logger2;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 图片加载封装类 设置最大加载数
 *
 */
@SuppressWarnings("serial")
public class AsyncImageLoader {

	public static AsyncImageLoader instance;


	//指定任务顺序，栈or队列
	public TaskOrder order = TaskOrder.LIFO;
	//任务分发handler，运行在独立的分发线程中
	public Handler dispatchHandler;

	//线程池，维护loaderThreads个线程，用来处理
	// 每获取到一个worker进行压缩解码
	public ExecutorService executor;

	//也是线程池核心控制，用来控制所有创建线程执行worker的并发数
	// 每创建一个线程，可以理解为获取一个pv
	public volatile Semaphore threadPermits;
	//工作队列，分发handler取出任务后从队列中移除该任务
	public LinkedList<Runnable> taskQueue;
	//dispatchHandler创建完成后释放
	public volatile Semaphore loopReady = new Semaphore(0);
	//内存缓存
	public LruCache<String, Bitmap> memoryCache;
	//任务回调handler
	public Handler resultHandler;

	/**
	 * The dispatch thread starts first. dispatchHandler stays null until loopReady is released.
	 * loaderThreads sets both the pool size and the permit count. A null order falls back to LIFO.
	 */
	public AsyncImageLoader(
			int loaderThreads,
			TaskOrder order) {
		//开启消息接收线程RequestDispatchThread
		new RequestDispatchThread(this).start();
		// 获取系统分配给每个应用程序的最大子内存
		long maxMemory = Runtime.getRuntime().maxMemory();
		// For example, a 256 MB heap limit gives a 32 MB cache budget, in bytes as sizeOf counts
		// them (divided as a long, so a heap of 2 GB or more does not wrap to 0 or below).
		int maxSize = (int) (maxMemory / 8);

		//程序缓存 lrucache
		memoryCache = new BitmapMemoryCache(this, maxSize);
		//固定大小线程池
		executor = Executors.newFixedThreadPool(loaderThreads);
		// Permits match the pool size, and each finished task releases one.
		threadPermits = new Semaphore(loaderThreads);
		//任务队列 LinkedList
		taskQueue = new LinkedList<Runnable>();

		this.order = (order == null) ? TaskOrder.LIFO : order;
	}


	/**
	 * Reads an int field declared on ImageView by reflection. Returns 0 when the field is missing
	 * or unreadable, not positive, or Integer.MAX_VALUE.
	 */
	public static int readImageViewIntField(final Object imageview,
			final String fieldName) {
		try {
			final Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = ((Integer) field.get(imageview)).intValue();
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				try {
					Logger2.logError("TAG", fieldValue + "");
				} catch (Exception ignored) {
				}
				return fieldValue;
			}
		} catch (final Exception ignored) {
		}
		return 0;
	}


	// 封装压缩结果
	// 存储压缩后的bitmap、目标imageview以及图片路径
	public class DecodeResult {
		/**
		 * Null when decoding failed and nothing was cached for path.
		 */
		public Bitmap bitmap;
		public String path;
		public ImageView view;
	}
	
	
	/**
	 * LIFO serves the most recently requested image first.
	 */
	public static enum TaskOrder {
		FIFO, LIFO
	}

}
