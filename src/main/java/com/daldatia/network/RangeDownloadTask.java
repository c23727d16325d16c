/*
 * Copies one chunk's response body into the shared target file at the chunk's current offset,
 * through memory-mapped writes of up to 8192 bytes. After each write the advanced offset is stored
 * in the chunk's 32-byte record in the temp file, so progress is kept on disk. Subscribers get
 * ChunkedDownloader.LOCK about every 81920 bytes and once at the end, then completion.
 */
package com.daldatia.network;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.ResponseBody;
import app.audio3.Utils;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class RangeDownloadTask implements ObservableOnSubscribe<Object> {
	public final ChunkedDownloader config;
	public final ResponseBody response;
	public final ChunkedDownloader.Block range;

	public RangeDownloadTask(ChunkedDownloader config, ResponseBody response, ChunkedDownloader.Block range) {
		this.config = config;
		this.response = response;
		this.range = range;
	}

	@Override
	public void subscribe(ObservableEmitter<Object> emitter) {
		final byte[] buffer = new byte[8192];
		long countRead;
		InputStream source = null;
		FileChannel rangeChannel = null;
		FileChannel countChannel = null;
		RandomAccessFile randomAccessFile = null;
		RandomAccessFile tmpFileChannel = null;
		try {
			source = response.byteStream();
			randomAccessFile = new RandomAccessFile(config.file, "rw");
			rangeChannel = randomAccessFile.getChannel();
			tmpFileChannel = new RandomAccessFile(config.tmpFile, "rw");
			countChannel = tmpFileChannel.getChannel();

			// 32-byte record of this chunk, placed after the temp file header
			MappedByteBuffer ctrl = countChannel.map(FileChannel.MapMode.READ_WRITE,
					ChunkedDownloader.TmpFileStructure.MAGIC.size() + 8 + 8 + range.index * 32L, 32L);
			// 81920 bytes is ten full 8192-byte buffers between progress signals; shorter reads
			// just take more loops.
			final long dispatch = 81920;
			countRead = source.read(buffer);
			long total = countRead;
			while (countRead != -1) {
				if (emitter.isDisposed()) break;

				// Mapping READ_WRITE past the end of the file grows it, so chunks can land in any
				// order; position advances so the next map starts right after.
				MappedByteBuffer mappedBuffer = rangeChannel.map(FileChannel.MapMode.READ_WRITE, range.position, countRead);
				range.position += countRead;
				mappedBuffer.put(buffer, 0, (int) countRead);

				final int headerOffset = 16;
				ctrl.putLong(headerOffset, range.position); // read position
				countRead = source.read(buffer);
				total += countRead;

				if (total >= dispatch) {
					emitter.onNext(ChunkedDownloader.LOCK);
					total = 0;
				}
			}
			emitter.onNext(ChunkedDownloader.LOCK);
			emitter.onComplete();
		} catch (Exception e) {
			// tryOnError returns false once the subscriber is gone, so the error goes to the
			// global RxJava handler instead of being dropped.
			if (!emitter.tryOnError(e)) {
				RxJavaPlugins.onError(e);
			}
		} finally {
			Utils.closeQuietly(source);
			Utils.closeQuietly(randomAccessFile);
			Utils.closeQuietly(rangeChannel);
			Utils.closeQuietly(tmpFileChannel);
			Utils.closeQuietly(countChannel);
		}
	}
}
