/*
 * Consumer that logs each Range header value under the com.daldatia.network.m tag when Logger2
 * logging is on; the downloader argument is ignored.
 */
package com.daldatia.network;

import com.daldatia.base.RequestHelper;

import io.reactivex.functions.Consumer;
import app.audio3.Logger2;

public class MessageDispatcher implements Consumer<String> {
	public MessageDispatcher(ChunkedDownloader downloader) {
	}

	@Override
	public void accept(String range) {
		if (Logger2.isLoggingEnabled()) {
			RequestHelper.logMessage("download Range: ", range, "com.daldatia.network.m");
		}
	}
}
