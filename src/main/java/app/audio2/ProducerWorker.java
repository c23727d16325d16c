/*
 * Worker loop that drains a shared queue and passes each frame to processFrame. queue, lock and
 * both conditions must be set before call runs. The loop sleeps on notEmpty while the queue is
 * empty or the task is paused, and signals notFull once the queue is below 150, so blocked
 * producers can continue. wakeWorker lets pause and stop break the wait.
 */
package app.audio2;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public abstract class ProducerWorker<T extends RefCounted> extends WorkerTask implements FrameConsumer<T> {
    public Queue<T> queue;
    public Lock lock;
    public Condition notFull;
    public Condition notEmpty;

    @Override
    public Integer call() throws InterruptedException {
        Objects.requireNonNull(queue, "Producer Not Set!!!");
        clearPauseFlag();
        do {
            lock.lock();
            try {
                while ((isPlaying() && queue.isEmpty()) || isPaused()) {
                    // requestPause sets paused, so the pause hook runs once on entering the paused
                    // state.
                    if (isPaused() && !paused) {
                        requestPause();
                    }
                    notEmpty.await();
                }
            } finally {
                lock.unlock();
            }
            // A stop ends the loop even if frames are still queued.
            if (!isPlaying()) {
                break;
            }

            T frame = queue.poll();
            if (frame != null) {
                processFrame(frame);
            }

            if (queue.size() < 150) {
                lock.lock();
                try {
                    notFull.signalAll();
                } finally {
                    lock.unlock();
                }
            }

        } while (true);
        return 0;
    }

    @Override
    public void wakeWorker() {
        lock.lock();
        try {
            notEmpty.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
