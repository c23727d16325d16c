/*
 * Describes the files and song metadata of a user's recorded work, as read from a response: the
 * recording's path and size, lyric paths and sizes, lyric and song versions, types and duration.
 * Lyrics may arrive either as lists or as a single path and size, and the lyric getters merge
 * these into one list. Equality and the text form cover every field. Hashing covers every field
 * too, but four of the string fields are hashed without a null check.
 */
package room.userrecord;

import util.ObjectPrinter;

import app.chorus.BaseResponse2;
import app.chorus.SongTypeLimited;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UserWorksRecordFileInfo
		extends
			BaseResponse2
		implements
			SongTypeLimited {
	/**
	 * The fields have no initializers, so each starts as null or 0 and keeps that value unless the
	 * response sets it.
	 */
	@com.google.gson.annotations.SerializedName("a")
	private String status;
	@com.google.gson.annotations.SerializedName("b")
	private String recordId;
	@com.google.gson.annotations.SerializedName("record_path")
	private String recordPath;
	@com.google.gson.annotations.SerializedName("record_size")
	private int recordSize;
	/**
	 * The list forms are preferred, and the single-value forms under "j" and "k" are read only
	 * when the matching list is missing or empty.
	 */
	@com.google.gson.annotations.SerializedName("js")
	private List<String> _lrcPaths;
	@com.google.gson.annotations.SerializedName("ks")
	private List<Integer> _lrcSizes;
	@com.google.gson.annotations.SerializedName("j")
	private String _lrcPath;
	@com.google.gson.annotations.SerializedName("k")
	private Integer _lrcSize;
	@com.google.gson.annotations.SerializedName("hh")
	private int lrcType;
	@com.google.gson.annotations.SerializedName("ff")
	private int songType;
	@com.google.gson.annotations.SerializedName("q")
	private String singer;
	@com.google.gson.annotations.SerializedName("d")
	private String songName;
	@com.google.gson.annotations.SerializedName("time")
	private int time;
	@com.google.gson.annotations.SerializedName("lv")
	private int lrcVersion;
	@com.google.gson.annotations.SerializedName("sv")
	private int songVersion;
	@com.google.gson.annotations.SerializedName("sc")
	private int songChannelType;
	@com.google.gson.annotations.SerializedName("limitSongType")
	private Integer songLimit;

	public final int getLrcType() {
		return lrcType;
	}

	// Falls back to the single-value field when the list is missing or empty
	public final List<String> getLrcPaths() {
		// For example, null paths with a single path "x.lrc" give ["x.lrc"]. An empty list with a
		// null single path gives an empty immutable list. A non-empty list is returned as it is,
		// and the single path is ignored.
		return (_lrcPaths == null || _lrcPaths.isEmpty())
				? (_lrcPath == null
						? (List) EmptyList.INSTANCE
						: CollectionsKt.listOf(_lrcPath))
				: _lrcPaths;
	}

	public final List<Integer> getLrcSizes() {
		// Sizes are resolved separately from paths, so the two results need not have the same
		// length. For example, two listed paths with only a single size give two paths and one
		// size.
		return (_lrcSizes == null || _lrcSizes.isEmpty())
				? (_lrcSize != null
						? CollectionsKt.listOf(_lrcSize)
						: (List) EmptyList.INSTANCE)
				: _lrcSizes;
	}

	public final int getLrcVersion() {
		return lrcVersion;
	}

	public final String getRecordPath() {
		return recordPath;
	}

	public final int getRecordSize() {
		return recordSize;
	}

	public final int getSongType() {
		return songType;
	}

	public final String getSinger() {
		return singer;
	}

	public final int getSongChannelType() {
		return songChannelType;

	}

	public final int getSongVersion() {
		return songVersion;
	}

	public final int getTime() {
		return time;
	}

	@Override

	public int getLimitSongType() {
		// An absent limit reads as 0.
		return songLimit != null ? songLimit.intValue() : 0;
	}

	public final boolean equals(Object object) {
		if ((UserWorksRecordFileInfo) this == object) {
			return true;
		}
		if (!(object instanceof UserWorksRecordFileInfo)) {
			return false;
		}
		// Fields are compared in declaration order, and the first difference returns false.
		if (!Intrinsics.areEqual((Object) status,
				(Object) ((UserWorksRecordFileInfo) object).status)) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) recordId,
				(Object) ((UserWorksRecordFileInfo) object).recordId)) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) recordPath,
				(Object) ((UserWorksRecordFileInfo) object).recordPath)) {
			return false;
		}
		if (recordSize != ((UserWorksRecordFileInfo) object).recordSize) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) _lrcPaths,
				(Object) ((UserWorksRecordFileInfo) object)._lrcPaths)) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) _lrcSizes,
				(Object) ((UserWorksRecordFileInfo) object)._lrcSizes)) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) _lrcPath,
				(Object) ((UserWorksRecordFileInfo) object)._lrcPath)) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) _lrcSize,
				(Object) ((UserWorksRecordFileInfo) object)._lrcSize)) {
			return false;
		}
		if (lrcType != ((UserWorksRecordFileInfo) object).lrcType) {
			return false;
		}
		if (songType != ((UserWorksRecordFileInfo) object).songType) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) singer,
				(Object) ((UserWorksRecordFileInfo) object).singer)) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) songName,
				(Object) ((UserWorksRecordFileInfo) object).songName)) {
			return false;
		}
		if (time != ((UserWorksRecordFileInfo) object).time) {
			return false;
		}
		if (lrcVersion != ((UserWorksRecordFileInfo) object).lrcVersion) {
			return false;
		}
		if (songVersion != ((UserWorksRecordFileInfo) object).songVersion) {
			return false;
		}
		if (songChannelType != ((UserWorksRecordFileInfo) object).songChannelType) {
			return false;
		}
		if (!Intrinsics.areEqual((Object) songLimit,
				(Object) ((UserWorksRecordFileInfo) object).songLimit)) {
			return false;
		}
		return true;
	}

	public final int hashCode() {
		// status, recordId, singer and songName are hashed without a null check, so they must be
		// set before hashCode is called. The other reference fields count as 0 when null.
		int result = status.hashCode() * 31;
		result = (result + recordId.hashCode()) * 31;
		String string2 = recordPath;
		// recordSize is folded in the same step as recordPath: (h + pathHash) * 31 + recordSize,
		// and the result is then multiplied by 31.
		result = ((result + (string2 == null ? 0 : string2.hashCode())) * 31 + recordSize) * 31;
		List<String> list = _lrcPaths;
		result = (result + (list == null ? 0 : list.hashCode())) * 31;
		List<Integer> list2 = _lrcSizes;
		result = (result + (list2 == null ? 0 : list2.hashCode())) * 31;
		String string3 = _lrcPath;
		result = (result + (string3 == null ? 0 : string3.hashCode())) * 31;
		Integer num = _lrcSize;
		result = (((result + (num == null ? 0 : num.hashCode())) * 31 + lrcType) * 31 + songType) * 31;
		result = (result + singer.hashCode()) * 31;
		result = (result + songName.hashCode()) * 31;
		// The four int fields from time to songChannelType are folded in declaration order,
		// matching equals.
		result = ((((result + time) * 31 + lrcVersion) * 31 + songVersion) * 31 + songChannelType) * 31;
		Integer num5 = songLimit;

		return result + (num5 != null ? num5.hashCode() : 0);
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("UserWorksRecordFileInfo(status=");
		sb.append(status);
		sb.append(", recordId=");
		sb.append(recordId);
		sb.append(", recordPath=");
		sb.append(recordPath);
		sb.append(", recordSize=");
		sb.append(recordSize);
		sb.append(", _lrcPaths=");
		sb.append(_lrcPaths);
		sb.append(", _lrcSizes=");
		sb.append(_lrcSizes);
		sb.append(", _lrcPath=");
		sb.append(_lrcPath);
		sb.append(", _lrcSize=");
		sb.append(_lrcSize);
		sb.append(", lrcType=");
		sb.append(lrcType);
		sb.append(", songType=");
		sb.append(songType);
		sb.append(", singer=");
		sb.append(singer);
		sb.append(", songName=");
		sb.append(songName);
		sb.append(", time=");
		sb.append(time);
		sb.append(", lrcVersion=");
		sb.append(lrcVersion);
		sb.append(", songVersion=");
		sb.append(songVersion);
		sb.append(", songChannelType=");
		sb.append(songChannelType);
		sb.append(", songLimit=");

		// ObjectPrinter.finish receives the last field and the closing parenthesis to complete the
		// text.
		return ObjectPrinter.finish(sb, songLimit, ')');
	}
}
