/*
 * Maps each Range header value to a ranged GET of the download task's URL.
 */
package com.daldatia.network;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class DownloadMapper implements Function<String, ObservableSource<? extends Response<ResponseBody>>> {
	public final ChunkedDownloader config;
	public final HttpService service;

	public DownloadMapper(ChunkedDownloader config, HttpService service) {
		this.config = config;
		this.service = service;
	}

	@Override
	public ObservableSource<? extends Response<ResponseBody>> apply(String range) {
		// ResultKt throws inside doOnNext on a non-2xx response, so the stream ends with an error
		// instead of passing a failed chunk body on.
		return service.getRange(range, config.task.url)
				.doOnNext(new ResultKt(this));
	}
}
