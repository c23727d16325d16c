/*
 * Wraps a song version in a no-argument function that reports whether its version number is at
 * least 2.
 */
package app.audio3;

import app.chorus.SongVersion;
import kotlin.jvm.functions.Function0;

public final class MinVersionCheck extends cq.Lambda implements Function0 {
	public final SongVersion subject;

	@Override
	public Object invoke() {
		// Boxed, since invoke returns Object; version 1 yields false, 2 or higher yields true.
		return Boolean.valueOf(2 <= this.subject.getVersion());
	}

	public MinVersionCheck(SongVersion songVersion) {
		super(0);
		this.subject = songVersion;
	}
}
