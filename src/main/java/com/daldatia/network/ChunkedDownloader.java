/*
 * Downloads one file as 2 MiB blocks fetched in parallel and tracks per-block progress in a
 * separate temp file so an interrupted download can resume. The temp file holds fixed magic bytes,
 * totalSize and blockCount, then four longs per block (index, start, position, end). download()
 * rebuilds that file when it is missing or does not match the task, and otherwise reuses the state
 * loaded by isStructureValid(). Each unfinished block becomes its own stream, the streams are
 * merged, and every emission turns into a progress snapshot of the task.
 */
package com.daldatia.network;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import app.audio3.Logger2;
import app.audio3.Utils;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChunkedDownloader extends BaseDownloader {
    public static final Object LOCK = new Object();
    /**
     * Progress file whose contents mirror structure.
     */
    public File tmpFile;
    public TmpFileStructure structure;

    /**
     * Derives a temp directory path from task.savePath and a temp file path inside it from
     * task.saveName, then creates the directory when it is missing. structure starts with only the
     * task's total size and no blocks.
     */
    public ChunkedDownloader(DownloadWorker worker, DownloadTask task) {
        super(worker, task);
        StringBuilder builder = new StringBuilder().append(task.savePath);
        String separator = File.separator;
        String tmpDir = androidx.activity.StringBuilderTail.appendAndBuild(builder, separator, ".TMP");
        String tmpPath = androidx.activity.StringBuilderTail.appendAndBuild(androidx.activity.result.StringBuilderStarter.create(tmpDir, separator, "."), task.saveName, ".tmp");
        tmpFile = new File(tmpPath);
        structure = new TmpFileStructure(task.totalSize);
        File file = new File(tmpDir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
    }

    @Override
    public Flowable<DownloadTask> download(HttpService item) {
        Objects.requireNonNull(item, "item is null");
        Observable<List<Flowable<Object>>> blockStreams = Observable.just(item).map(new io.reactivex.functions.Function<HttpService, List<Flowable<Object>>>() {
            @Override
            public List<Flowable<Object>> apply(HttpService o1) {
                try {
                    HttpService service = (HttpService) o1;
                    boolean exists = ChunkedDownloader.this.file.exists();
                    // Because the checks short-circuit, isStructureValid runs last. When it
                    // succeeds it has already loaded structure from disk, and the block loop below
                    // uses that state.
                    ChunkedDownloader downloader = ChunkedDownloader.this;
                    // Rebuild the temp structure unless the existing one matches the task
                    if (!exists || !downloader.tmpFile.exists() || downloader.structure.totalSize != downloader.task.totalSize || !downloader.isStructureValid()) {
                        // Only a missing target file is created and preallocated to totalSize; an
                        // existing file is left as it is.
                        if (!exists) {
                            try (RandomAccessFile raf = new RandomAccessFile(downloader.file, "rw")) {
                                raf.setLength(downloader.task.totalSize);
                            }
                        }
                        downloader.tmpFile.delete();
                        downloader.tmpFile.createNewFile();
                        File tmpFile = downloader.tmpFile;
                        BufferedSink sink = Okio.buffer(Okio.sink(tmpFile, false));
                        try {
                            TmpFileStructure structure = downloader.structure;
                            structure.totalSize = downloader.task.totalSize;
                            long totalSize = structure.totalSize;
                            long start = 0L;
                            // Ceiling division by 2 MiB: 5242880 bytes gives 2 full blocks plus 1,
                            // so 3 blocks.
                            structure.blockCount = totalSize % 2097152L == 0L ? totalSize / 2097152L : totalSize / 2097152L + 1L;
                            BufferedSink bufferedSink = sink;
                            // This write order must match readHeader and readBlocks: magic,
                            // totalSize, blockCount, then 32 bytes per block.
                            bufferedSink.write(TmpFileStructure.MAGIC);
                            bufferedSink.writeLong(structure.totalSize);
                            bufferedSink.writeLong(structure.blockCount);
                            structure.blocks.clear();
                            for (int i = 0; i < structure.blockCount; i++) {
                                long index = i;
                                // Every block except the last ends one byte before the next one
                                // starts, and the last ends at totalSize - 1. For 5242880 bytes
                                // the ends are 2097151, 4194303 and 5242879. A new block starts
                                // with position equal to start, meaning nothing is downloaded yet.
                                long end = (index == structure.blockCount - 1L ? structure.totalSize : start + 2097152L) - 1L;
                                Block block = new Block(index, start, start, end);
                                bufferedSink.writeLong(index);
                                bufferedSink.writeLong(start);
                                bufferedSink.writeLong(block.position);
                                bufferedSink.writeLong(end);
                                structure.blocks.add(block);
                                start += 2097152L;
                            }
                        } catch (Throwable error) {
                            try {
                                sink.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                        // Closing flushes the buffered sink, so the header and block records reach
                        // the file only here.
                        sink.close();
                    }
                    List<Block> blocks = ChunkedDownloader.this.structure.blocks;
                    ArrayList<Flowable<Object>> list = new ArrayList<>();
                    for (int i = 0; i < blocks.size(); i++) {
                        Block block = blocks.get(i);
                        // A block is finished when position is one past end. Only unfinished
                        // blocks get a stream, so a resumed download fetches just the remaining
                        // ranges.
                        if (block.position - block.end != 1L) {
                            ChunkedDownloader chunkedDownloader = ChunkedDownloader.this;
                            // Each block passes through RangeHeaderMapper, MessageDispatcher,
                            // DownloadMapper with item, and ResponseBodyMapper. The chain is
                            // subscribed on the computation scheduler and keeps only the latest
                            // item under backpressure.
                            list.add(Observable.just(block).subscribeOn(Schedulers.computation()).map(new RangeHeaderMapper(chunkedDownloader))
                                    .doOnNext(new MessageDispatcher(chunkedDownloader))
                                    .flatMap(new DownloadMapper(chunkedDownloader, item))
                                    .flatMap(new ResponseBodyMapper(chunkedDownloader, block))
                                    .toFlowable(BackpressureStrategy.LATEST));
                        }
                    }
                    return list;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Casting to the unchecked type parameter lets a checked Throwable from the file work
            // leave apply unwrapped.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        io.reactivex.functions.Function<List<Flowable<Object>>, Flowable<Object>> mergeMapper = new io.reactivex.functions.Function<List<Flowable<Object>>, Flowable<Object>>() {
            @Override
            public Flowable<Object> apply(List<Flowable<Object>> list) {
                // At most one more block than there are processors downloads at once, for example
                // 9 on an 8-core device. With delayErrors set to true, the other blocks finish
                // before a failure is reported.
                int maxConcurrency = Runtime.getRuntime().availableProcessors() + 1;
                Objects.requireNonNull(list, "source is null");
                return Flowable.fromIterable(list).flatMap(Functions.<Flowable<Object>>identity(), true, maxConcurrency, Flowable.bufferSize());
            }
        };
        // Every item from any block yields a progress snapshot with status 3. buildTask returns
        // the same task object each time, updated in place.
        Flowable<DownloadTask> flowable = blockStreams.toFlowable(BackpressureStrategy.LATEST).flatMap(mergeMapper).map(new io.reactivex.functions.Function<Object, DownloadTask>() {
            @Override
            public DownloadTask apply(Object o) {
                DownloadTask task = ChunkedDownloader.this.buildTask();
                task.status = 3;
                return task;
            }
        });
        // Runs only on normal completion; after an error the temp file is kept so the download can
        // resume.
        io.reactivex.functions.Action onComplete = new io.reactivex.functions.Action() {
            @Override
            public void run() throws IOException {
                ChunkedDownloader.this.cleanup();
                ChunkedDownloader.this.tmpFile.delete();
            }
        };
        return flowable.doOnComplete(onComplete);
    }

    @Override
    public void initialize() {
        // The structure is read from disk only when both files exist. A successful read restores
        // downloadedSize through buildTask, and anything else restarts from 0.
        if (tmpFile.exists() && file.exists() && isStructureValid()) {
            buildTask();
        } else {
            task.downloadedSize = 0L;
        }
        task.status = 0;
    }

    /**
     * Sums the bytes written per block (position - start) into downloadedSize, capped at totalSize
     * - 1. Three blocks each 1048576 bytes in give 3145728, and a fully finished file reports one
     * byte short of totalSize. It also copies the structure's totalSize into the task and returns
     * the same task instance.
     */
    public final DownloadTask buildTask() {
        TmpFileStructure structure = this.structure;
        long totalSize = structure.totalSize;
        List<Block> blocks = structure.blocks;
        long downloaded = 0L;
        for (int i = 0; i < blocks.size(); i++) {
            Block block = blocks.get(i);
            downloaded += block.position - block.start;
        }
        task.downloadedSize = Math.min(downloaded, totalSize - 1L);
        DownloadTask downloadTask = task;
        downloadTask.totalSize = totalSize;
        return downloadTask;
    }

    /**
     * Loads the temp file into structure as a side effect, replacing totalSize, blockCount and
     * blocks, and fields read before a failure stay changed. A wrong magic value or a short file
     * is logged and gives false, and the source is closed either way.
     */
    public final boolean isStructureValid() {
        BufferedSource source = null;
        boolean valid;
        try {
            source = Okio.buffer(Okio.source(tmpFile));
            structure.readHeader(source);
            structure.readBlocks(source);
            valid = true;
        } catch (Exception e) {
            Logger2.logErrorWithThrowable("com.daldatia.network.m", "readStructure: ", e);
            valid = false;
        } finally {
            Utils.closeQuietly(source);
        }
        return valid;
    }

    /**
     * Inclusive byte range [start, end] of the target file. position reaches end + 1 when the
     * block is done, and position - start counts the bytes downloaded.
     */
    public static class Block {
        public final long index;
        public final long start;
        public long position;
        public final long end;

        public Block(long index, long start, long position, long end) {
            this.index = index;
            this.start = start;
            this.position = position;
            this.end = end;
        }
    }

    public static class TmpFileStructure {
        public static final ByteString MAGIC = ByteString.decodeHex("0ffa6b5c4d3e2f1ff0");
        public long blockCount;
        public List<Block> blocks = new ArrayList<>();
        public long totalSize;

        public TmpFileStructure(long totalSize) {
            this.totalSize = totalSize;
        }

        /**
         * Throws if the leading bytes differ from MAGIC, compared as hex. A stream shorter than
         * the header fails with EOFException from Okio.
         */
        public void readHeader(BufferedSource source) throws IOException {
            long magicLength = MAGIC.size();
            BufferedSource bufferedSource = source;
            if (!bufferedSource.readByteString(magicLength).hex().equals("0ffa6b5c4d3e2f1ff0")) {
                throw new RuntimeException("file not a tmp file");
            }
            totalSize = bufferedSource.readLong();
            blockCount = bufferedSource.readLong();
        }

        /**
         * Each record is exactly 32 bytes, and readFully throws EOFException when fewer remain, so
         * a truncated file fails the whole read. Clearing first means a reread never appends to
         * old blocks.
         */
        public void readBlocks(BufferedSource source) throws IOException {
            blocks.clear();
            for (int i = 0; i < blockCount; i++) {
                Buffer buffer = new Buffer();
                source.readFully(buffer, 32L);
                long index = buffer.readLong();
                long start = buffer.readLong();
                long position = buffer.readLong();
                long end = buffer.readLong();
                blocks.add(new Block(index, start, position, end));
            }
        }
    }
}
