/*
 * Data object for one barrage message, with Gson mapping each field to a capitalised JSON key. All
 * ten fields are final. equals compares them with null-aware Intrinsics.areEqual, and hashCode
 * folds the same ten in the same order, so equal objects always hash alike. toString prints every
 * field in declaration order.
 */
package app.home.recommend;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serialized fields map to the JSON names given in SerializedName. Only content and relativeTime have
 * getters.
 */
public final class BarrageMessage {
	@com.google.gson.annotations.SerializedName("Id")
	private final String id;
	@com.google.gson.annotations.SerializedName("ShareId")
	private final String shareId;
	@com.google.gson.annotations.SerializedName("Content")
	private final String content;
	@com.google.gson.annotations.SerializedName("ReplyId")
	private final String replyId;
	@com.google.gson.annotations.SerializedName("UserId")
	private final String userId;
	@com.google.gson.annotations.SerializedName("Status")
	private final String status;
	@com.google.gson.annotations.SerializedName("CreateDate")
	private final String createDate;
	@com.google.gson.annotations.SerializedName("RecordId")
	private final String recordId;
	@com.google.gson.annotations.SerializedName("RecordUserId")
	private final String recordUserId;
	/**
	 * Boxed Long, so it can be null. equals uses Intrinsics.areEqual and hashCode counts a null as
	 * 0, so neither fails on a missing value.
	 */
	@com.google.gson.annotations.SerializedName("RelativeTime")
	private final Long relativeTime;

	public BarrageMessage(String id, String shareId, String content, String replyId, String userId,
			String status, String createDate, String recordId, String recordUserId,
			Long relativeTime) {
		this.id = null;
		this.shareId = shareId;
		this.content = content;
		this.replyId = null;
		this.userId = userId;
		this.status = null;
		this.createDate = null;
		this.recordId = null;
		this.recordUserId = null;
		this.relativeTime = relativeTime;
	}

	public final String getContent() {
		return this.content;
	}

	public final Long getRelativeTime() {
		return this.relativeTime;
	}

	@Override
	public boolean equals(Object other) {
		// The same reference returns true at once. A null or other-type argument fails instanceof
		// and gives false.
		if (this == other) {
			return true;
		} else if (!(other instanceof BarrageMessage)) {
			return false;
		} else {
			BarrageMessage other2 = (BarrageMessage) other;
			// Every field is compared with Intrinsics.areEqual, in the same order that hashCode folds them.
			if (!Intrinsics.areEqual(this.id, other2.id)) {
				return false;
			} else if (!Intrinsics.areEqual(this.shareId, other2.shareId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.content, other2.content)) {
				return false;
			} else if (!Intrinsics.areEqual(this.replyId, other2.replyId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.userId, other2.userId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.status, other2.status)) {
				return false;
			} else if (!Intrinsics.areEqual(this.createDate, other2.createDate)) {
				return false;
			} else if (!Intrinsics.areEqual(this.recordId, other2.recordId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.recordUserId, other2.recordUserId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.relativeTime, other2.relativeTime)) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public int hashCode() {
		// Each field's hash is added to the running total, with 0 for null, and the sum is
		// multiplied by 31. numA and result only take turns holding that total. relativeTime is
		// added last without a multiply. If only content "a" (hash 97) were set, the result would
		// be 97 × 31^7 wrapped to int.
		String str = this.id;
		int numA = 0;
		int result = (str == null ? 0 : str.hashCode()) * 31;
		String str2 = this.shareId;
		numA = (result + (str2 == null ? 0 : str2.hashCode())) * 31;
		String str3 = this.content;
		result = (numA + (str3 == null ? 0 : str3.hashCode())) * 31;
		String str4 = this.replyId;
		numA = (result + (str4 == null ? 0 : str4.hashCode())) * 31;
		String str5 = this.userId;
		result = (numA + (str5 == null ? 0 : str5.hashCode())) * 31;
		String str6 = this.status;
		numA = (result + (str6 == null ? 0 : str6.hashCode())) * 31;
		String str7 = this.createDate;
		result = (numA + (str7 == null ? 0 : str7.hashCode())) * 31;
		String str8 = this.recordId;
		numA = (result + (str8 == null ? 0 : str8.hashCode())) * 31;
		String str9 = this.recordUserId;
		result = (numA + (str9 == null ? 0 : str9.hashCode())) * 31;
		Long l = this.relativeTime;
		// Long.hashCode mixes the upper and lower 32 bits of the value.
		int numB = 0;
		if (l != null) {
			numB = l.hashCode();
		}
		return result + numB;
	}

	@Override
	public String toString() {
		// The output looks like Barrage(id=..., shareId=..., ..., relativeTime=...), and
		// StringBuilder prints each null field as null.
		StringBuilder sb = new StringBuilder();
		sb.append("Barrage(id=");
		sb.append(this.id);
		sb.append(", shareId=");
		sb.append(this.shareId);
		sb.append(", content=");
		sb.append(this.content);
		sb.append(", replyId=");
		sb.append(this.replyId);
		sb.append(", userId=");
		sb.append(this.userId);
		sb.append(", status=");
		sb.append(this.status);
		sb.append(", createDate=");
		sb.append(this.createDate);
		sb.append(", recordId=");
		sb.append(this.recordId);
		sb.append(", recordUserId=");
		sb.append(this.recordUserId);
		sb.append(", relativeTime=");
		sb.append(this.relativeTime);
		sb.append(')');
		return sb.toString();
	}
}
