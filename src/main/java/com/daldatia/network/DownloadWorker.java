package com.daldatia.network;

import io.reactivex.Flowable;
import io.reactivex.processors.ReplayProcessor;
import io.reactivex.processors.FlowableProcessor;
import okhttp3.ResponseBody;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;
import retrofit2.Response;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.Semaphore;

import app.audio3.Logger2;
import app.audio3.Utils;

/**
 * One download of the request client's downloader (RpcRequestImpl): it holds the task, the flow
 * that SubscribeTask builds, the subscription TimeoutTask starts, and hands each state of the task
 * on to its listeners through {@link #states}.
 */
public class DownloadWorker {
    public final DownloadTask task;
    public final HttpService service;
    public final Semaphore semaphore;
    public final boolean useSemaphore;
    public final FlowableProcessor<DownloadTask> states = ReplayProcessor.<DownloadTask>createWithSize(1).toSerialized();
    public Flowable<DownloadTask> downloadFlow;
    public Subscription subscription;

    public DownloadWorker(DownloadTask task, HttpService service, Semaphore semaphore) {
        this.task = task;
        this.service = service;
        this.semaphore = semaphore;
        this.useSemaphore = semaphore != null;
    }

    /** Records a state of the task and passes it on to the listeners. */
    public void updateStatus(DownloadTask state) {
        Logger2.logDebug("com.daldatia.network.g0", "DownloadTask[" + task.tag + "] " + state);
        states.onNext(state);
        if (state.status == DownloadStatus.COMPLETED || state.status == DownloadStatus.FAILED
                || state.status == DownloadStatus.CANCEL) {
            states.onComplete();
        }
    }

    /** Starts the download once: TimeoutTask subscribes only while no subscription is held. */
    public void start() {
        new SubscribeTask(this).run();
        new TimeoutTask(this).run();
    }

    /** Cancels the running download; CancelTask records the cancel status. */
    public void cancel() {
        Subscription s = subscription;
        if (s != null) {
            s.cancel();
        }
    }

    /** The file as one stream from the first byte: for servers that answer no ranges. */
    public Publisher<DownloadTask> downloadFully(DownloadTask task) {
        return service.getResult(task.url)
                .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                .flatMap(response -> writeFully(task, response));
    }

    /** Writes the whole body to the task's file, emitting a copy of the task with its progress at each step (each state a snapshot, as the listeners read it later). */
    public Flowable<DownloadTask> writeFully(DownloadTask task, Response<ResponseBody> response) {
        return Flowable.create(emitter -> {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new RuntimeException(response.message());
            }
            File dir = new File(task.savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            InputStream in = null;
            RandomAccessFile out = null;
            try {
                in = body.byteStream();
                out = new RandomAccessFile(task.getFilePath(), "rw");
                out.setLength(0L);
                long length = body.contentLength();
                task.totalSize = length > 0 ? length : task.totalSize;
                task.downloadedSize = 0L;
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1 && !emitter.isCancelled()) {
                    out.write(buffer, 0, read);
                    task.downloadedSize += read;
                    emitter.onNext(task.withStatus(DownloadStatus.DOWNLOADING));
                }
                if (task.totalSize <= 0) {
                    task.totalSize = task.downloadedSize;
                }
                emitter.onComplete();
            } finally {
                Utils.closeQuietly(in);
                Utils.closeQuietly(out);
            }
        }, io.reactivex.BackpressureStrategy.LATEST);
    }
}
