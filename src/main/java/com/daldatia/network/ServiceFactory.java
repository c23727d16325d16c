/*
 * Collects client settings in public fields and turns them into a Retrofit service on create,
 * building a fresh OkHttpClient each call. Settings must be in place before create; later changes
 * affect only services built afterwards.
 */
package com.daldatia.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import app.audio3.Logger2;

public class ServiceFactory {
	/**
	 * addInterceptor keeps this list free of nulls and repeats; networkInterceptors has no such
	 * guard and is filled directly by callers.
	 */
	public final List<Interceptor> interceptors = new ArrayList<>();
	public final List<Interceptor> networkInterceptors = new ArrayList<>();

	public String baseUrl;
	/**
	 * Milliseconds; zero or less leaves OkHttp's default.
	 */
	public long connectTimeout, readTimeout;
	public Cache cache;
	/**
	 * true keeps OkHttp's default; only false is passed to the builder.
	 */
	public boolean retryOnFailure = true;

	public ServiceFactory() {
	}

	public ServiceFactory addInterceptor(Interceptor interceptor) {
		if (interceptor != null && !interceptors.contains(interceptor)) {
			interceptors.add(interceptor);
		}
		return this;
	}

	public <T> T create(Class<T> service) {
		// Both checks fail fast before any client is built.
		if (!service.isInterface()) {
			throw new IllegalArgumentException("API declarations must be interfaces.");
		}
		if (service.getInterfaces().length != 0) {
			throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
		}
		Logger2.logInfo("NetworkServiceBuilder", "buildService: " + service.getSimpleName() + " baseUrl: " + baseUrl);

		OkHttpClient okHttp = null;
		OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
		for (int i = 0; i < interceptors.size(); i++) {
			Interceptor interceptor = interceptors.get(i);
			okHttpClientBuilder.addInterceptor(interceptor);
		}
		for (int i = 0; i < networkInterceptors.size(); i++) {
			Interceptor interceptor = networkInterceptors.get(i);
			okHttpClientBuilder.addNetworkInterceptor(interceptor);
		}
		if (cache != null) {
			okHttpClientBuilder.cache(cache);
		}
		if (0 < connectTimeout) {
			okHttpClientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
		}
		if (0 < readTimeout) {
			okHttpClientBuilder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
		}
		if (!retryOnFailure) {
			okHttpClientBuilder.retryOnConnectionFailure(false);
		}
		okHttp = new OkHttpClient(okHttpClientBuilder);

		// Retrofit asks call adapter factories in the order added, so ResponseCallAdapterFactory
		// gets the first chance; the async RxJava factory runs calls through OkHttp's enqueue.
		// baseUrl must be set, as Retrofit rejects null.
		return new Retrofit.Builder().
				baseUrl(baseUrl).
				addCallAdapterFactory(new ResponseCallAdapterFactory(null)).
				addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync()).
				client(okHttp).build().
				create(service);
	}
}
