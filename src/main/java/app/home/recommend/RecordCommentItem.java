/*
 * Comment entry on a recording, filled by Gson from short JSON keys and read through getters and
 * the ColorProvider methods. The fields are private and not final, and no setters appear here.
 * equals, hashCode and toString all cover the same ten fields in the same order, so two items are
 * equal only when every field matches, the medal fields included.
 */
package app.home.recommend;

import app.audio3.HeroCommonManager;

import app.widget.ColorProvider;
import kotlin.jvm.internal.Intrinsics;

/**
 * 录音评论
 */
public final class RecordCommentItem implements ColorProvider {
	/**
	 * These fields are filled from JSON under the keys in SerializedName. medalUrl and positionMedal carry
	 * no such key.
	 */
	@com.google.gson.annotations.SerializedName("d1")
	private String id;
	@com.google.gson.annotations.SerializedName("d2")
	private String userId;
	@com.google.gson.annotations.SerializedName("d3")
	private String userIcon;
	@com.google.gson.annotations.SerializedName("d4")
	private String nickName;
	@com.google.gson.annotations.SerializedName("d5")
	private String content; //内容
	@com.google.gson.annotations.SerializedName("d6")
	private String date; //时间
	/**
	 * Carried on each item as a boxed Integer, and null when the JSON key is absent.
	 */
	@com.google.gson.annotations.SerializedName("hasNextPage")
	private Integer hasNextPage;
	/**
	 * Read back through getColor and isSubscribeVip, and null when the key is absent.
	 */
	@com.google.gson.annotations.SerializedName("subscribeVipLevel")
	private Integer subscribeVipLevel;
	//勋章
	private String medalUrl;
	/**
	 * With no SerializedName, Gson falls back to the field names medalUrl and positionMedal as
	 * JSON keys unless a naming policy changes them.
	 */
	private Integer positionMedal;

	@Override
	public Integer getPositionMedal() {
		return positionMedal;
	}

	//勋章图片地址
	@Override
	public String getMedalUrl() {
		return medalUrl;
	}

	public final String getContent() {
		return this.content;
	}

	public final String getDate() {
		return this.date;
	}

	public final Integer getHasNextPage() {
		return this.hasNextPage;
	}

	public final String getId() {
		return this.id;
	}

	public final String getNickName() {
		return this.nickName;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		else if (!(other instanceof RecordCommentItem)) {
			return false;
		}
		else {
			RecordCommentItem other2 = (RecordCommentItem) other;
			// Fields are compared in declaration order, each null-aware, and the first mismatch
			// returns false.
			if (!Intrinsics.areEqual(this.id, other2.id)) {
				return false;
			}
			else if (!Intrinsics.areEqual(this.userId, other2.userId)) {
				return false;
			}
			else if (!Intrinsics.areEqual(this.userIcon, other2.userIcon)) {
				return false;
			}
			else if (!Intrinsics.areEqual(this.nickName, other2.nickName)) {
				return false;
			}
			else if (!Intrinsics.areEqual(this.content, other2.content)) {
				return false;
			}
			else if (!Intrinsics.areEqual(this.date, other2.date)) {
				return false;
			}
			else if (!Intrinsics.areEqual(this.hasNextPage, other2.hasNextPage)) {
				return false;
			}
			else if (!Intrinsics.areEqual(this.subscribeVipLevel, other2.subscribeVipLevel)) {
				return false;
			}
			else if(!Intrinsics.areEqual(this.medalUrl, other2.medalUrl)){
				return false;
			}
			else if (!Intrinsics.areEqual(this.positionMedal, other2.positionMedal)) {
				return false;
			}
			else {
				return true;
			}
		}
	}

	public final String getUserIcon() {
		return this.userIcon;
	}

	public final String getUserId() {
		return this.userId;
	}

	/**
	 * The color value here is subscribeVipLevel, and isSubscribeVip passes it on to
	 * HeroCommonManager.
	 */
	@Override
	public Integer getColor() {
		return this.subscribeVipLevel;
	}

	@Override
	public int hashCode() {
		// Each field's hash, or 0 for null, is added and then multiplied by 31, in the same order
		// equals uses. numA only receives positionMedal's hash, which is added last without a
		// multiply.
		String str = this.id;
		int numA = 0;
		int result = (str == null ? 0 : str.hashCode()) * 31;
		String str2 = this.userId;
		result = (result + (str2 == null ? 0 : str2.hashCode())) * 31;
		String str3 = this.userIcon;
		result = (result + (str3 == null ? 0 : str3.hashCode())) * 31;
		String str4 = this.nickName;
		result = (result + (str4 == null ? 0 : str4.hashCode())) * 31;
		String str5 = this.content;
		result = (result + (str5 == null ? 0 : str5.hashCode())) * 31;
		String str6 = this.date;
		result = (result + (str6 == null ? 0 : str6.hashCode())) * 31;
		Integer num = this.hasNextPage;
		result = (result + (num == null ? 0 : num.hashCode())) * 31;
		Integer num2 = this.subscribeVipLevel;
		result = (result + (num2 == null ? 0 : num2.hashCode())) * 31;
		String str7 = this.medalUrl;
		result = (result + (str7 == null ? 0 : str7.hashCode())) * 31;
		Integer num3 = this.positionMedal;
		if (num3 != null) {
			numA = num3.hashCode();
		}
		return result + numA;

	}

	@Override
	public boolean isSubscribeVip() {
		// Passes the level from getColor, with false and 2 as the other two arguments, so the
		// answer rests on how HeroCommonManager reads those values.
		return HeroCommonManager.isAutoRecordEnabledOrDefault(getColor(), false, 2);
	}

	@Override
	public String toString() {
		// Prints Comment(id=..., ..., positionMedal=...), with each null field shown as null.
		StringBuilder sb = new StringBuilder();
		sb.append("Comment(id=");
		sb.append(this.id);
		sb.append(", userId=");
		sb.append(this.userId);
		sb.append(", userIcon=");
		sb.append(this.userIcon);
		sb.append(", nickName=");
		sb.append(this.nickName);
		sb.append(", content=");
		sb.append(this.content);
		sb.append(", date=");
		sb.append(this.date);
		sb.append(", hasNextPage=");
		sb.append(this.hasNextPage);
		sb.append(", subscribeVipLevel=");
		sb.append(this.subscribeVipLevel);

		sb.append(", medalUrl=");
		sb.append(this.medalUrl);
		sb.append(", positionMedal=");
		sb.append(this.positionMedal);

		sb.append(')');
		return sb.toString();
	}
}
