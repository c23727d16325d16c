/*
 * Gson model for a YouTube song entry read from the keys a1 to a8; every field is a nullable final
 * reference with no setter. equals and hashCode cover all eight fields. compareTo reuses equals to
 * report whether another object matches this song, returning 0 for a match and a code for each
 * kind of mismatch. The Integer flags count as true only when they equal 1.
 */
package app.chorus;

import app.jalsara.YouTubeSongItem;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class YoutubeSong implements Comparable<Object> {
	/**
	 * Declared final and initialised to null, so only reflective writes, as Gson deserialization
	 * performs, can give these fields values.
	 */
	@SerializedName("a1")
	private final String youtubeId = null;
	@SerializedName("a2")
	private final Integer available = null;
	@SerializedName("a3")
	private final String url = null;
	@SerializedName("a4")
	private final String duration = null;
	@SerializedName("a5")
	private final String title = null;
	@SerializedName("a6")
	private final String singer = null;
	@SerializedName("a7")
	private final Integer id = null;
	@SerializedName("a8")
	private final Integer live = null;

	/**
	 * A null flag or any value other than 1 means unavailable.
	 */
	public final boolean isAvailable() {
		return available != null && available == 1;
	}

	public final String getDuration() {
		return this.duration;
	}

	/**
	 * Returns result codes, not an ordering: 1 for null, 2 for an unequal YoutubeSong, 3 for a
	 * YouTubeSongItem with a different id or video id, and -1 for any other type. It returns 0
	 * only for a match.
	 */
	@Override
	public int compareTo(Object o) {
		if (null == o) {
			return 1;
		} else if (o instanceof YoutubeSong) {
			return Intrinsics.areEqual(this, o) ^ true ? 2 : 0;
		} else if (o instanceof YouTubeSongItem) {
			Integer id = this.id;
			YouTubeSongItem youTubeSongItem = (YouTubeSongItem)o;
			int idNew = youTubeSongItem.getId();
			// Null is tested first because id != idNew unboxes id against the int, which would
			// throw NullPointerException on null. The comparison is numeric, so ids 7 and 7 match
			// regardless of which Integer instance holds them.
			if (null == id || id != idNew) {
				return 3;
			}
			return !Intrinsics.areEqual(this.youtubeId, youTubeSongItem.getVideoId()) ? 3 : 0;
		} else {
			return -1;
		}
	}
	public final Integer getId() {
		return this.id;
	}

	public final String getSinger() {
		return this.singer;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getUrl() {
		return this.url;
	}

	public final String getYoutubeId() {
		return this.youtubeId;
	}

	public final boolean isLive() {
		Integer live = this.live;
		return null != live && 1 == live;
	}

	public boolean equals(Object arg) {
		if (this == arg) {
			return true;
		} else if (!(arg instanceof YoutubeSong)) {
			return false;
		} else {
			YoutubeSong other = (YoutubeSong)arg;
			if (!Intrinsics.areEqual(this.youtubeId, other.youtubeId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.available, other.available)) {
				return false;
			} else if (!Intrinsics.areEqual(this.url, other.url)) {
				return false;
			} else if (!Intrinsics.areEqual(this.duration, other.duration)) {
				return false;
			} else if (!Intrinsics.areEqual(this.title, other.title)) {
				return false;
			} else if (!Intrinsics.areEqual(this.singer, other.singer)) {
				return false;
			} else if (!Intrinsics.areEqual(this.id, other.id)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.live, other.live);
			}
		}
	}

	/**
	 * Combines all eight fields in equals order with a multiplier of 31, counting null as 0, so
	 * equal objects get equal hashes. For example, with only live set to 1, every step stays 0 and
	 * the result is 1.
	 */
	public int hashCode() {
		int result = ((((this.youtubeId != null ? this.youtubeId.hashCode() : 0) * 31 + (this.available != null ? this.available.hashCode() : 0)) * 31 + (this.url != null ? this.url.hashCode() : 0)) * 31 + (this.duration != null ? this.duration.hashCode() : 0)) * 31;
		int fieldHash = this.title != null ? this.title.hashCode() : 0;
		result = (result + fieldHash) * 31;
		fieldHash = this.singer != null ? this.singer.hashCode() : 0;
		result = (result + fieldHash) * 31;
		fieldHash = this.id != null ? this.id.hashCode() : 0;
		result = (result + fieldHash) * 31;
		fieldHash = this.live != null ? this.live.hashCode() : 0;
		return result + fieldHash;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder("YoutubeSong(youtubeId=").append(this.youtubeId).append(", available=");
		builder.append(this.available).append(", url=").append(this.url).append(", duration=").append(this.duration);
		builder.append(", title=").append(this.title).append(", singer=").append(this.singer).append(", id=");
		builder.append(this.id).append(", live=").append(this.live).append(')');
		return builder.toString();
	}

}
