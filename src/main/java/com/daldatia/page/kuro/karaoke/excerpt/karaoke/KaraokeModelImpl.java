/*
 * Reports a song duration of 0, and a start position of 4000 for play types 10 and 11 and 0 for
 * any other.
 */
package com.daldatia.page.kuro.karaoke.excerpt.karaoke;

public final class KaraokeModelImpl
	extends KaraokeInterface.KaraokeModel {

	@Override
	public long getSongDuration() {
		return 0L;
	}

	@Override
	public long getStartPosition() {
		int playType = this.playType;
		return 10 != playType && 11 != playType ? 0L : 4000L;
	}
}
