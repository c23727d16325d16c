/*
 * Runs on a worker thread while another thread waits on condition: it downloads the JSON object at
 * url, keeps the string under kid in the shared holder, then signals the waiters. The holder is
 * written before the lock is taken, so a waiter that wakes and gets the lock back sees the value.
 */
package audio;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

/**
 * Fetches the key list at url for AppUtils.fetchRawKey, keeps the key stored under kid in result,
 * and wakes the waiting thread whether or not the fetch worked.
 */
public final class PublicKeyFetchTask implements Runnable {
    private final URL url;
    private final Ref.ObjectRef<String> result;
    private final String kid;
    private final ReentrantLock lock;
    private final Condition condition;

    public PublicKeyFetchTask(URL url, Ref.ObjectRef<String> result, String kid, ReentrantLock lock, Condition condition) {
        this.url = url;
        this.result = result;
        this.kid = kid;
        this.lock = lock;
        this.condition = condition;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            // If opening fails, connection stays null, so the finally block skips disconnect but
            // still signals.
            connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream()) {
                String body = new String(ByteStreamsKt.readBytes(in), StandardCharsets.UTF_8);
                // With a null fallback, optString yields null for a missing key: kid "b" in
                // {"a":"x"} gives null.
                result.element = new JSONObject(body).optString(kid, null);
            }
        } catch (Exception e) {
            result.element = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // signalAll may only be called while holding the lock; without it Condition throws
            // IllegalMonitorStateException.
            lock.lock();
            try {
                condition.signalAll();
            } finally {
                lock.unlock();
            }
        }
    }
}
