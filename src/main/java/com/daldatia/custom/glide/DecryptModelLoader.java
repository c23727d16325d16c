/*
 * Wraps Glide's OkHttp URL loader so that fetched image bytes are checked for encryption and
 * decrypted as they are read. The factory builds an OkHttp loader and wraps it in
 * DecryptModelLoader, whose buildLoadData wraps the delegate's fetcher in DecryptDataFetcher. When
 * the network stream arrives, the fetcher buffers it if needed and reads a 16-byte header. If
 * KCryptor reports the header as encrypted, the fetcher rewinds and passes on a decrypting stream;
 * otherwise the plain stream is rewound and passed on. Exceptions from the delegate or from the
 * stream reach the callback's onLoadFailed.
 */
package com.daldatia.custom.glide;

import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import com.welrafen.kcrypt.KCryptor;

import app.audio3.ExtensionsKt;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import okhttp3.Call;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class DecryptModelLoader implements ModelLoader {

    public final ModelLoader<GlideUrl, InputStream> delegate;
    public final ArrayPool arrayPool;

    public DecryptModelLoader(ModelLoader<GlideUrl, InputStream> delegate, ArrayPool arrayPool) {
        this.delegate = delegate;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(Object o) {
        // The raw ModelLoader type forces this cast; a model that is not a GlideUrl throws
        // ClassCastException.
        GlideUrl model = (GlideUrl) o;
        return delegate.handles(model);
    }

    @Override @Nullable
    public ModelLoader.LoadData<InputStream> buildLoadData(Object o, int width, int height, Options options) {
        GlideUrl model = (GlideUrl) o;
        // 创建原始请求的LoadData
        ModelLoader.LoadData<InputStream> originalData = delegate.buildLoadData(model, width, height, options);
        // Returns null when the delegate has nothing to load for this model, so no wrapping
        // fetcher is built.
        if (originalData == null || originalData.fetcher == null) return null;

        // 包装原始fetcher加入解密处理
        return new LoadData<>(model, new DecryptDataFetcher(originalData.fetcher, arrayPool));
    }


    /**
     * 解密数据模型加载器工厂
     */
    public static final class DecryptModelLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final ArrayPool arrayPool;
        public final OkHttpUrlLoader.Factory clientFactory;

        public DecryptModelLoaderFactory(ArrayPool arrayPool) {
            this.arrayPool = arrayPool;
            this.clientFactory = new OkHttpUrlLoader.Factory();
        }

        @Override
        public void teardown() {
            // Only checks that the client factory is set; nothing is released.
            Objects.requireNonNull(clientFactory);
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Every built loader shares the factory's single HTTP client.
            // 创建OkHttp加载器（用于处理网络请求）
            ModelLoader<GlideUrl, InputStream> okhttpLoader = clientFactory.build(multiFactory);
            return new DecryptModelLoader(
                    okhttpLoader,
                    this.arrayPool
            );
        }
    }


    /**
     * 解密数据获取器包装类
     */
    public static final class DecryptDataFetcher implements DataFetcher<InputStream> {
        public final DataFetcher<InputStream> delegate;
        public final ArrayPool arrayPool;

        public DecryptDataFetcher(DataFetcher<InputStream> delegate, ArrayPool arrayPool) {
            this.delegate = delegate;
            this.arrayPool = arrayPool;
        }

        @Override
        public void cleanup() {
            delegate.cleanup();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            // Passes the delegate's source through, because decryption adds no source of its own.
            DataSource dataSource = delegate.getDataSource();
            return dataSource;
        }

        @Override
        public void loadData(Priority priority, final DataCallback<? super InputStream> callback) {
            // The callback is wrapped so the stream can be inspected before Glide receives it;
            // failures pass straight through.
            delegate.loadData(priority, new DataCallback() {
                @Override
                public void onLoadFailed(Exception e) {
                    callback.onLoadFailed(e);
                }

                @Override
                public void onDataReady(Object o) {
                    try {
                        InputStream stream = (InputStream) o;
                        InputStream inputStream = null;

                        // A null stream skips detection and is delivered as null.
                        if (stream != null) {
                            ArrayPool pool = DecryptDataFetcher.this.arrayPool;
                            inputStream = stream;

                            // Rewinding after the header read needs mark/reset; streams without it
                            // are buffered through a pooled RecyclableBufferedInputStream.
                            if (!stream.markSupported()) {
                                RecyclableBufferedInputStream pooledInputStream = new RecyclableBufferedInputStream(stream, pool);
                                inputStream = pooledInputStream;
                            }

                            // available() may be lower than the 16 bytes read next, so the read
                            // limit covers at least the header.
                            inputStream.mark(Math.max(stream.available(), 16));

                            // Both arrays are borrowed from the pool and returned in the finally
                            // block; the 2048-byte buffer is handed to decryptStream.
                            byte[] head = (byte[]) pool.get(16, byte[].class);
                            byte[] buffer = (byte[]) pool.get(2048, byte[].class);

                            InputStream result = inputStream;
                            try {
                                // When readFully returns false or the header is not recognized,
                                // result stays the plain stream.
                                if (ExtensionsKt.readFully(inputStream, head, 0, 16) && KCryptor.isEncrypted(head)) {
                                    Log.d("KCryptorDataFetcher", "decryptToInputStream start");
                                    // Rewinds to the mark so that decryptStream reads from the
                                    // first byte, header included.
                                    inputStream.reset();
                                    result = ExtensionsKt.decryptStream(inputStream, buffer);
                                }
                            } catch (IOException ignored) {
                                // 读取失败时使用未解密的流
                            } finally {
                                // Returned to the pool whether the header read succeeded, failed
                                // or threw.
                                pool.put(head);
                                pool.put(buffer);
                                // Rewinds the plain stream after the header read; a decrypted
                                // stream has read past the mark and is not rewound. A stream error
                                // here reaches the outer catch.
                                if (result == inputStream) {
                                    inputStream.reset(); // 重置原始流确保后续读取正常
                                }
                            }
                            inputStream = result;
                        }
                        // Delivers the decrypted stream, the rewound plain stream, or null.
                        callback.onDataReady(inputStream);
                    } catch (Throwable thrown) {
                        // Exceptions are passed to onLoadFailed; other throwables are rethrown
                        // unwrapped.
                        if (thrown instanceof Exception) {
                            callback.onLoadFailed((Exception) thrown);
                            return;
                        }
                        throw rethrow(thrown);
                    }
                }

                /**
                 * 不声明地重新抛出受检异常
                 */
                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    // The unchecked cast to T lets a checked Throwable escape without being
                    // declared; the method never returns, and the caller's throw only satisfies
                    // the compiler.
                    throw (T) thrown;
                }
            });
        }
    }

}
