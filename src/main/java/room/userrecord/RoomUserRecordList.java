/*
 * Represents one page of recording rows from a response. hasNextPage is true only when the page
 * flag equals 1, for example 1 gives true and 0 or 2 give false. The list may be null, and
 * equality and hashing both allow for that.
 */
package room.userrecord;

import app.chorus.BaseResponse2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RoomUserRecordList extends BaseResponse2 {
	@com.google.gson.annotations.SerializedName("a")
	private List<RoomUserRecord> list;
	@com.google.gson.annotations.SerializedName("b")
	private int nextPage;

	public final List<RoomUserRecord> getRecords() {
		// May return null when the response had no list. The record-list consumer checks for that
		// before it iterates.
		return list;
	}

	@Override
	public boolean hasNextPage() {
		return 1 == nextPage;
	}

	public final boolean equals(Object object) {
		if ((RoomUserRecordList) this == object) {
			return true;
		}
		if (!(object instanceof RoomUserRecordList)) {
			return false;
		}

		if (!Intrinsics.areEqual((Object) list,
				(Object) ((RoomUserRecordList) object).list)) {
			return false;
		}
		if (nextPage != ((RoomUserRecordList) object).nextPage) {
			return false;
		}

		return true;
	}

	public final int hashCode() {
		List<RoomUserRecord> list = this.list;
		
		// For example, a null list with nextPage 1 hashes to 0 * 31 + 1 = 1.
		return nextPage
				+ ((list == null ? 0 : list.hashCode()) * 31);
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("RoomUserRecordList(list=");
		sb.append(list);
		sb.append(", nextPage=");

		return sb.append(nextPage).append(')').toString();
	}
}
