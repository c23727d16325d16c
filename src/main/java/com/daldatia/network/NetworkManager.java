/*
 * Builds two Retrofit HttpService instances from one base URL: a default one with a disk cache and
 * optional logging and caller interceptors, and a bare one with longer timeouts. Download and
 * cache-query calls go to an RpcRequestImpl holding both services, while the get, post and upload
 * helpers call a service directly. The class is also the HttpLoggingInterceptor sink, forwarding
 * each logged line to Logger2.
 */
package com.daldatia.network;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import app.audio3.Logger2;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class NetworkManager implements NetworkConfig, HttpLoggingInterceptor.Logger, ConfigInterceptor.Options {
	public final String TAG = NetworkManager.class.getName();
	public final HttpService service, longTimeoutService;
	public final RpcRequest delegate;
	public final NetworkCallback httpCache;

	/**
	 * Both interceptor lists may be null; null entries and repeats are skipped.
	 */
	public NetworkManager(Context context, String baseUrl, boolean debug, List<Interceptor> interceptors, List<Interceptor> networkInterceptors) {
		/** use creator to create basic [service] http request*/
		final ServiceFactory creator = new ServiceFactory();
		creator.baseUrl = (baseUrl);
		creator.connectTimeout = (15000L);
		Intrinsics.checkNotNullParameter(context, "context");
		Cache cache;
		try {
			// 104857600 bytes is a 100 MiB cache in the app cache dir; if creating it throws, the
			// client is built without a cache rather than failing the constructor.
			cache = new Cache(new File(context.getCacheDir(), "http-cache"), 104857600L);
		} catch (Exception e) {
			Logger2.logError("cache", "Could not create Cache!");
			cache = null;
		}
		creator.cache = (cache);
		// Debug mode logs full request and response bodies through log(String) and adds
		// ConfigInterceptor with this object as its options.
		if (debug) {
			final HttpLoggingInterceptor logger = new HttpLoggingInterceptor(this);
			logger.setLevel(HttpLoggingInterceptor.Level.BODY);
			creator.addInterceptor(logger);
			creator.addInterceptor(new ConfigInterceptor(this));
		}
		if (interceptors != null)
			for (Interceptor interceptor : interceptors)
				creator.addInterceptor(interceptor);
		// networkInterceptors is filled directly, so this repeats the null and duplicate check
		// that addInterceptor does for application interceptors.
		if (networkInterceptors != null)
			for (Interceptor interceptor : networkInterceptors)
				if (interceptor != null && !creator.networkInterceptors.contains(interceptor))
					creator.networkInterceptors.add(interceptor);
		service = creator.create(HttpService.class);

		/** use creator to create [longTimeoutService] http request with long timeout options*/
		final ServiceFactory creator2 = new ServiceFactory();
		creator2.baseUrl = (baseUrl);
		// 20000 ms connect and 90000 ms read timeouts; this factory gets no cache and none of the
		// interceptors above.
		creator2.connectTimeout = (10000 * 2L);
		creator2.readTimeout = (10000 * 9L);
		longTimeoutService = creator2.create(HttpService.class);

		// NetworkManagerImpl receives the first factory, with its cache and interceptors.
		httpCache = new NetworkManagerImpl(creator);
		delegate = new RpcRequestImpl(service, longTimeoutService);
	}

	@Override
	public boolean isCached(String path) {
		return delegate.isCached(path);
	}

	@Override
	public Observable<DownloadResult> enqueueDownload(
			String uri,
			String sharedKey, String destDir, String destName,
			DownloadTask.DownloadListener listener) {
		return delegate.enqueueDownload(uri, sharedKey, destDir, destName, listener);
	}

	@Override
	public Completable getTask(String url) {
		return delegate.getTask(url);
	}

	@Override
	public Flowable<DownloadTask> enqueue(DownloadTask task) {
		return delegate.enqueue(task);
	}

	public Observable<ResponseBody> get(String path) {
		return service.getCached(path);
	}

	/**
	 * Sends max_age with the stale flag fixed to false; getCachedOrRefresh passes the caller's
	 * forceCache instead, both converted by AppUtils.booleanToInt.
	 */
	public Observable<ResponseBody> getCached(String path, int max_age) {
		return service.getWithAge(path, max_age, AppUtils.booleanToInt(false));
	}

	public Observable<ResponseBody> getCachedOrRefresh(String path, int max_age, boolean forceCache) {
		return service.getWithAge(path, max_age, AppUtils.booleanToInt(forceCache));
	}

	public Observable<ResponseBody> getWithParams(String path, Map<String, Object> params) {
		return service.getWithParams(path, params);
	}

	public Observable<ResponseBody> getWithParamsCached(String path, Map<String, Object> params, int max_age) {
		return service.getCachedWithParams(path, params, max_age, AppUtils.booleanToInt(false));
	}

	public Observable<ResponseBody> getWithParamsCachedOrRefresh(String path, Map<String, Object> params, int max_age, boolean forceCache) {
		return service.getCachedWithParams(path, params, max_age, AppUtils.booleanToInt(forceCache));
	}

	public Observable<ResponseBody> uploadFile(
			String path,
			File file
	) {
		// Uses the long-timeout service since the whole file is sent as one
		// application/octet-stream body.
		return longTimeoutService.postBody(path, RequestBody.create(file, MediaType.get("application/octet-stream")));
	}

	public Observable<ResponseBody> post(String path, Map<String, Object> __body) {
		return service.postForm(path, __body);
	}

	public Observable<ResponseBody> postBytes(String path, byte[] body) {
		return service.postBody(path, AppUtils.INSTANCE.toRequestBody(body));
	}

	@Override
	public void log(String s) {
		// Receives each line HttpLoggingInterceptor produces in debug mode and writes it at info
		// level under the class name.
		Logger2.logInfo(TAG, s);
	}

}
