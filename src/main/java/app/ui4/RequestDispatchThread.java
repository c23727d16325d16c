/*
 * Runs a looper thread that owns the loader's dispatchHandler. Each message takes one task from
 * taskQueue, from the front or back depending on loader.order, and passes it to the executor. It
 * then waits for a threadPermits permit, which a finished decode task releases. loopReady is
 * released once the handler exists, so callers can wait on it before posting.
 */
package app.ui4;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

//领取委托
public class RequestDispatchThread extends Thread {
	public final AsyncImageLoader loader;

	public RequestDispatchThread(AsyncImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		Looper.prepare();
		// Created after Looper.prepare, so this handler is bound to this thread's looper.
		loader.dispatchHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Runnable task = null;
				//领取command
				//操作委托事件队列
				synchronized (loader) {
					if (loader.order == AsyncImageLoader.TaskOrder.FIFO) {
						task = loader.taskQueue.removeFirst();
					} else if (loader.order == AsyncImageLoader.TaskOrder.LIFO) {
						task = loader.taskQueue.removeLast();
					}
				}
				//线程池委托，领取任务线程执行
				loader.executor.execute(task);

				//尝试锁定一个任务线程，如当前任务线程都在执行任务
				//则在此阻塞
				try {
					// While this blocks, the looper handles no more messages, so later dispatches
					// wait until a worker releases a permit.
					loader.threadPermits.acquire();
				} catch (InterruptedException e2) {
				}
			}
		};
		//dispatchHandler已创建，释放loader中的信号量
		loader.loopReady.release();
		Looper.loop();
	}
}
