/*
 * Formats a block as a Range header value, e.g. position 100 and end 199 give bytes=100-199; the
 * downloader argument is unused.
 */
package com.daldatia.network;

import io.reactivex.functions.Function;

public class RangeHeaderMapper implements Function<ChunkedDownloader.Block, String> {
	public RangeHeaderMapper(ChunkedDownloader downloader) {
	}

	@Override
	public String apply(ChunkedDownloader.Block chunk) {
		return new StringBuilder().append("bytes=").append(chunk.position).append("-").append(chunk.end).toString();
	}
}
