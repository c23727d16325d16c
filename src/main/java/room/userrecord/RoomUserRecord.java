/*
 * Holds one user recording row and builds a song info from it the first time that info is asked
 * for, through an initializer given this record. The flag fields are integers that read as true
 * only when they equal 1, and the song limit and double-track values may be absent. Equality,
 * hashing and the text form cover all twelve fields but not the lazy song info, so two rows with
 * equal fields are equal even if one has already built its info.
 */
package room.userrecord;

import app.chorus.ItemProvider;
import app.chorus.SongTypeLimited;
import app.data.SongInfo;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * A list row for one user recording, read from a response whose keys are short aliases given by
 * the SerializedName annotations.
 */
public final class RoomUserRecord implements ItemProvider, SongTypeLimited {
	@com.google.gson.annotations.SerializedName("a1")
	private final String recordId;
	@com.google.gson.annotations.SerializedName("a2")
	private final String iconUrl;
	@com.google.gson.annotations.SerializedName("a3")
	private final String songName;
	@com.google.gson.annotations.SerializedName("a4")
	private final String userName;
	@com.google.gson.annotations.SerializedName("a5")
	private final String score;
	@com.google.gson.annotations.SerializedName("a6")
	private final String time;
	@com.google.gson.annotations.SerializedName("a7")
	private final int scoreType;
	@com.google.gson.annotations.SerializedName("a8")
	private final int chorus;
	@com.google.gson.annotations.SerializedName("a9")
	private final int mv;
	@com.google.gson.annotations.SerializedName("a10")
	private final int qc;
	@com.google.gson.annotations.SerializedName("limitSongType")
	private final Integer songLimit;
	/**
	 * This field has no SerializedName alias, so it is read by its own name or stays at the constructor's
	 * null.
	 */
	private final Integer isDoubleTrack;

	/**
	 * Kotlin's lazy runs the initializer once, on the first getSource call, and keeps the result.
	 * Later calls return the same object, so state set on it, such as a download state, stays with
	 * the row.
	 */
	private final Lazy songItem$delegate;

	public final String getRecordId() {
		return recordId;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final String getScore() {
		return score;
	}

	public final String getSongName() {
		return songName;
	}

	public final String getTime() {
		return time;
	}

	@Override
	public SongInfo getSource() {
		return (SongInfo) songItem$delegate.getValue();
	}

	public final String getUserName() {
		return userName;
	}

	public final boolean isChorus() {
		return 1 == chorus;
	}

	public final boolean isMv() {
		return 1 == mv;
	}

	/**
	 * True only when qc is 1 and the double-track flag is absent or not 1. For example, qc=1 with
	 * no flag gives true, qc=1 with flag 1 gives false, and qc=0 always gives false.
	 */
	public final boolean isQcWithoutDoubleTrack() {
		return 1 == qc && (isDoubleTrack == null || 1 != isDoubleTrack);
	}

	public final boolean isScoreTypeOne() {
		return 1 == scoreType;
	}

	@Override
	public int getLimitSongType() {
		// An absent limit reads as 0.
		return songLimit != null ? songLimit.intValue() : 0;
	}

	/**
	 * Strings start empty, the int flags start at 0 and the two optional Integers start null.
	 */
	public RoomUserRecord() {
		recordId = "";
		iconUrl = "";
		songName = "";
		userName = "";
		score = "";
		time = "";
		scoreType = 0;
		chorus = 0;
		mv = 0;
		qc = 0;
		songLimit = null;
		isDoubleTrack = null;
		// The initializer receives this record while it is still being constructed, but it reads
		// the fields only when the lazy value is first requested, after they have been filled.
		songItem$delegate = LazyKt.lazy(new SongItemInitializer(this));
	}

	public final boolean equals(Object object) {
		if ((RoomUserRecord) this == object) {
			return true;
		}
		if (!(object instanceof RoomUserRecord)) {
			return false;
		}
		// Fields are compared in declaration order: strings, then int flags, then the optional
		// Integers. The first difference ends the comparison.
		if (!Intrinsics.areEqual((Object) recordId,
				(Object) ((RoomUserRecord) object).recordId)) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) iconUrl,
				(Object) ((RoomUserRecord) object).iconUrl)) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) songName,
				(Object) ((RoomUserRecord) object).songName)) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) userName,
				(Object) ((RoomUserRecord) object).userName)) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) score,
				(Object) ((RoomUserRecord) object).score)) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) time,
				(Object) ((RoomUserRecord) object).time)) {
			return false;
		}
		if (scoreType != ((RoomUserRecord) object).scoreType) {
			return false;
		}

		if (chorus != ((RoomUserRecord) object).chorus) {
			return false;
		}
		if (mv != ((RoomUserRecord) object).mv) {
			return false;
		}
		if (qc != ((RoomUserRecord) object).qc) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) songLimit,
				(Object) ((RoomUserRecord) object).songLimit)) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) isDoubleTrack,
				(Object) ((RoomUserRecord) object).isDoubleTrack)) {
			return false;
		}

		return true;
	}

	public final int hashCode() {
		// The six string fields are hashed without a null check, relying on non-null values such
		// as the constructor's empty strings. Only the two Integer fields are null-checked, and a
		// null one counts as 0.
		int result = recordId.hashCode() * 31;
		result = (result + iconUrl.hashCode()) * 31;
		result = (result + songName.hashCode()) * 31;
		result = (result + userName.hashCode()) * 31;
		result = (result + score.hashCode()) * 31;
		result = (result + time.hashCode()) * 31;
		// The four int flags are folded in the same order equals compares them, with a multiply by
		// 31 after each.
		result = ((((result + scoreType) * 31 + chorus) * 31 + mv) * 31 + qc) * 31;
		Integer num = songLimit;
		result = (result + (num == null ? 0 : num.hashCode())) * 31;
		Integer doubleTrack = isDoubleTrack;

		return result + (doubleTrack != null ? doubleTrack.hashCode() : 0);
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("RoomUserRecord(recordId=");
		sb.append(recordId);
		sb.append(", iconUrl=");
		sb.append(iconUrl);
		sb.append(", songName=");
		sb.append(songName);
		sb.append(", userName=");
		sb.append(userName);
		sb.append(", score=");
		sb.append(score);
		sb.append(", time=");
		sb.append(time);
		sb.append(", scoreType=");
		sb.append(scoreType);
		sb.append(", chorus=");
		sb.append(chorus);
		sb.append(", mv=");
		sb.append(mv);
		sb.append(", qc=");
		sb.append(qc);
		sb.append(", songLimit=");
		sb.append(songLimit);
		sb.append(", isDoubleTrack=");

		return sb.append(isDoubleTrack).append(')').toString();
	}
}
