/*
 * Shows remote images in ImageViews by trying a memory cache, then a disk copy, then a download.
 * showImage does the first two on the caller's thread and queues a LoadTask on one worker thread,
 * which downloads, caches and posts a ShowTask to mainHandler. The volatile state gates both
 * tasks: 1 makes loads wait on waitLock until resume, 2 limits loads to the visible range, and
 * values other than 0 or 2 drop them.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.NetworkManager;

/**
 * 提供图像加载功能，具有缓存功能
 */
public class ImageLoader
{

	/**
	 * Bound to the looper of the thread that constructs the loader, so ShowTask runs there and
	 * touches views only if that is the UI thread.
	 */
	public final Handler mainHandler = new Handler();

	public final Object waitLock = new Object();

	public volatile int state = 0;

	public int minVisible = 0;

	public int maxVisible = 0;

	public ExecutorService executor = null;
	public NetworkManager remoteFetcher = null;

	public class LoadTask implements Runnable
	{
		public int position = 0;
		public String url = null;
		public String name = null;
		public ImageView target = null;
		public boolean animate = false;
		public boolean border = true;

		public boolean cacheResult = true;

		public LoadTask(int position, String url, String name, ImageView target)
		{
			this.position = position;
			this.url = url;
			this.name = name;
			this.target = target;
		}

		public void run()
		{
			synchronized (waitLock)
			{
				// Tested under the lock, and wait() releases it, so resume's notifyAll cannot fall
				// between the test and the wait; an interrupt just falls through to the state
				// check.
				if (state == 1)
				{
					try
					{
						waitLock.wait();
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}

			switch (state)
			{
			case 0:
				break;

			case 2:
				// Example: after setVisibleRange(10, 20) the bounds are 8 and 22, so a task for
				// position 7 or 23 returns without loading.
				if (position > maxVisible || position < minVisible)
				{
					return;
				}
				break;

			default:
				return;
			}

			Drawable d = null;
			// With caching on and a name not starting with "null", the image is saved to a file
			// under name and read back; otherwise it is downloaded straight into memory.
			if (cacheResult == true && (name == null || name.startsWith("null") == false))
				d = ImageLoader.this.loadDrawable(name, url);
			else {
				d = ImageLoader.this.loadDrawable(url);
			}
			if (d != null)
			{
				if (cacheResult == true) {
					cacheDrawable(name, d);
				}
				ShowTask t = new ShowTask(url, d, target);
				t.animate = animate;
				t.border = border;
				mainHandler.post(t);
			}
		}
	}

	public class ShowTask implements Runnable
	{
		public Drawable d = null;
		public ImageView target = null;
		public String url = null;
		public boolean animate = false;
		public boolean border = true;

		public ShowTask(String url, Drawable d, ImageView target)
		{
			this.url = url;
			this.d = d;
			this.target = target;
		}

		public void run()
		{
			switch (state)
			{
			case 0:
			case 2:
				break;
			default:
				return;
			}

			// showImage set the tag to the url; if the view has since been given another url, this
			// image is dropped.
			if (target != null && target.getTag() != null && target.getTag().equals(url) == true)
			{
				if (d != null)
				{
					if (animate == false)
					{
						target.setImageDrawable(d);
					} else
					{
						showWithBorder(target, d, border);
					}
				}
			}
		}
	}

	public final Drawable cachedDrawable(String name)
	{
		Drawable d = null;

		if (name != null && name.trim().length() > 0)
			d = ImageCache.getInstance().getCachedDrawable(name);

		return d;
	}

	public final void cacheDrawable(String name, Drawable d)
	{
		if (name != null && name.trim().length() > 0 && d != null)
			ImageCache.getInstance().cacheDrawable(name, d);
	}

	private Drawable loadDrawable(String url)
	{
		Drawable d = null;

		if (remoteFetcher == null)
			remoteFetcher = new NetworkManager();

		try
		{
			d = remoteFetcher.downloadDrawable(url);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return d;
	}

	/**
	 * Saves the download under name, then reads that file back through ImageUtils; a failed or
	 * throwing download returns null.
	 */
	private Drawable loadDrawable(String name, String url)
	{
		Drawable d = null;

		if (remoteFetcher == null)
			remoteFetcher = new NetworkManager();

		boolean ok = false;
		try
		{
			ok = remoteFetcher.downloadFile(name, url);
		} catch (Exception e)
		{
			// a failed download leaves ok false
		}

		if (ok == true)
			d = ImageUtils.loadDrawable(name);

		return d;
	}

	/**
	 * 显示远程图像
	 * 
	 * @param position 位置索引。正常情况下图像应有一个索引位置，当索引位置没有落在可见范围内时，其加载线程应提前退出。
	 * @param defResID 默认的图像资源ID，在加载图像之前显示。
	 * @param name 图像的储存名称，缓存依据。
	 * @param url 图像的远程地址，实际的加载地址。
	 * @param target 显示控件。
	 */
	public void show(int position, int defResID, String name, String url, ImageView target)
	{
		showImage(position, defResID, name, url, target, true);
	}

	public void showImage(int position, int defResID, String name, String url, ImageView target, boolean toCache)
	{
		if (target == null)
			return;

		if (url == null || url.trim().length() == 0)
		{
			target.setImageResource(defResID);
			return;
		}
		// Set before any lookup so a ShowTask from an earlier request for this view can tell it is
		// outdated.
		target.setTag(url);

		// 查找缓冲中的高速缓存
		Drawable d = null;
		if (toCache) d = this.cachedDrawable(name);
		if (d != null)
		{
			target.setImageDrawable(d);
			return;
		}

		// Positive layout sizes give a scaled disk load; MATCH_PARENT and WRAP_CONTENT are
		// negative and load at full size.
		int w = target.getLayoutParams().width;
		int h = target.getLayoutParams().height;

		// 如果缓冲中没有，则尝试从磁盘中进行加载
		if(w > 0 && h > 0)
			d = ImageUtils.loadScaledDrawable(name, w, h);
		else
			d = ImageUtils.loadDrawable(name);
		if (d != null)
		{
			if (toCache) this.cacheDrawable(name, d);
			target.setImageDrawable(d);
			return;
		}

		// 显示默认图像
		if (defResID == 0)
			target.setImageDrawable(null);
		else
			target.setImageResource(defResID);

		if (url.trim().length() == 0)
			return;

		// One worker thread, created lazily and again after shutdown, so downloads run one at a
		// time in submission order.
		if (executor == null)
		{

			//创建一个可重用固定线程数的线程池
			executor = Executors.newFixedThreadPool(1);
		}
		//创建线程任务
		LoadTask t = new LoadTask(position, url, name, target);
		t.cacheResult = toCache;
		//执行任务
		executor.submit(t);
	}

	public void showWithBorder(final ImageView view, final Drawable drawable, final boolean border)
	{
		new Thread(new BorderTask(this,border,view,drawable)).start();
	}

	public void setVisibleRange(int minVisible, int maxVisible)
	{
		if (minVisible > maxVisible)
			return;

		// Widens the range by two on each side; a reversed range is ignored.
		this.minVisible = Integer.valueOf(minVisible - 2);
		this.maxVisible = Integer.valueOf(maxVisible + 2);
	}

	public void shutdown()
	{
		if (executor != null)
		{
			executor.shutdownNow();
			executor = null;
		}

		ImageCache.getInstance();
	}

	public void resume()
	{
		// Set before notifying so each woken task sees 2 and applies the visible range.
		state = 2;

		synchronized (waitLock)
		{
			waitLock.notifyAll();
		}
	}
}
