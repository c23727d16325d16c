/*
 * A producer that fans each buffer out to several consumers. addConsumer gives each consumer its
 * own queue and wires it to the shared lock. The producer condition dataReady becomes the
 * consumer's notFull, and a per-consumer condition becomes its notEmpty. The call() loop obtains a
 * buffer from the subclass and offers the same instance to every queue. It then signals all
 * consumer conditions. addConsumer must run before call(), wakeWorker or flushQueues, because it
 * is what creates the lock, the map and the waiter list.
 */
package app.audio2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 生产者-多消费者缓冲区分发基类
 */
public abstract class BufferDispatcher<T extends RefCounted> extends WorkerTask {

  /**
   * Created by the first addConsumer call. It guards every wait and signal between the producer
   * and its consumers.
   */
  public Lock lock;
  public Condition dataReady;

  public Map<FrameConsumer<T>, Queue<T>> consumers;
  /**
   * Gets one condition per addConsumer call, even for a consumer that is already registered, so a
   * duplicate add leaves an extra condition that is signalled but never handed out.
   */
  public List<Condition> waiters;

  @Override
  public void release2() {
    super.release2();
    // Drops every registration, so a later call() throws until addConsumer runs again.
    consumers.clear();
  }

  @Override
  public void reset2() {
    super.reset2();
    flushQueues();
  }

  /**
   * The result is cast to T in call(), so subclasses must return their buffer type.
   */
  public abstract Object obtainBuffer() throws IOException;

  @Override
  public Integer call() throws IOException, InterruptedException {
    if (consumers == null || consumers.isEmpty()) {
      throw new NullPointerException("Consumer Not Set!!!");
    }
    clearPauseFlag();
    while (true) {
      lock.lock();
      try {
        // 任一消费者队列积压超过300帧或处于暂停时等待
        while (isPlaying() && (consumers.values().stream().anyMatch(it -> it.size() > 300))
                || isPaused()) {
          if (isPaused() && !paused) {
            requestPause();
          }
          dataReady.await();
        }
      } finally {
        lock.unlock();
      }
      if (!isPlaying()) return 0;
      T buffer = (T) obtainBuffer();
      // Each queue holds one reference. For example, with three consumers the count starts at 3
      // and the buffer is recycled only after the third release.
      buffer.refCount = consumers.size();
      for (Queue<T> consumerQueue : consumers.values()) {
        consumerQueue.offer(buffer);
      }
      lock.lock();
      try {
        int len = waiters.size();
        // Wakes every consumer blocked on its notEmpty condition.
        for (int i = 0; i < len; i++) {
          Condition condition = waiters.get(i);
          condition.signalAll();
        }
      } finally {
        lock.unlock();
      }
    }
  }

  @Override
  public void wakeWorker() {
    lock.lock();
    try {
      // Consumers share this condition as notFull, so the same signal also rechecks the backlog
      // limit after a consumer drains.
      dataReady.signalAll();
    } finally {
      lock.unlock();
    }
  }

  public final void addConsumer(FrameConsumer<T> consumer) {
    if (consumers == null) {
      consumers = new HashMap<>();
      lock = new ReentrantLock();
      dataReady = lock.newCondition();
      waiters = new ArrayList<>();
    }
    Condition condition = lock.newCondition();
    waiters.add(condition);
    if (!consumers.containsKey(consumer)) {
      Queue<T> buffer = new ConcurrentLinkedQueue<>();
      // Every consumer passed here must be a ProducerWorker, or this cast throws
      // ClassCastException.
      ProducerWorker target = (ProducerWorker) consumer;
      target.queue = buffer;
      target.lock = lock;
      target.notFull = dataReady;
      target.notEmpty = condition;
      consumers.put(consumer, buffer);
    }
  }

  public final void flushQueues() {
    for (Queue<T> consumerQueue : consumers.values()) {
      // Releases each polled buffer once, giving back the one reference its queue held.
      while (!consumerQueue.isEmpty()) {
        T result = consumerQueue.poll();
        if (result != null) {
          result.release();
        }
      }
    }
  }
}
