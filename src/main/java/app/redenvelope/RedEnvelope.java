/*
 * Carries one red envelope as a response value: the sender's id, nickname and avatar URL, lucky
 * words, tip text, button label, status, reward text and image, reward type, reward tip, special
 * text and reward message. All thirteen fields take part in equals, hashCode and toString, in one
 * fixed order. Any field added must go into all three to keep equal objects hashing alike.
 * sendUserId and rewardTip have no getter.
 */
package app.redenvelope;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

public final class RedEnvelope extends BaseResponse2 {
	private String buttonContent;
	private String envelopeTip;
	private String luckyWords;
	private String reward;
	private String rewardImg;
	private String rewardMessage;
	private String rewardTip;
	/**
	 * RedEnvelopeDialog uses this to pick the opening animation. 1 and 3 each select their own
	 * drawable; null or any other value falls back to the first.
	 */
	private Integer rewardType;
	private String sendUserHeadUrl;
	private String sendUserId;
	private String sendUserNickName;
	private String specialText;
	private Integer status;

	public final String getButtonContent() {
		return buttonContent;
	}

	public final String getEnvelopeTip() {
		return envelopeTip;
	}

	public final String getLuckyWords() {
		return luckyWords;
	}

	public final String getReward() {
		return reward;
	}

	public final String getRewardImg() {
		return rewardImg;
	}

	public final String getRewardMessage() {
		return rewardMessage;
	}

	public final Integer getRewardType() {
		return rewardType;
	}

	public final String getSendUserHeadUrl() {
		return sendUserHeadUrl;
	}

	public final String getSendUserNickName() {
		return sendUserNickName;
	}

	public final String getSpecialText() {
		return specialText;
	}

	public final Integer getStatus() {
		return status;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof RedEnvelope)) {
			return false;
		} else {
			RedEnvelope that = (RedEnvelope)other;
			// The field order here mirrors hashCode and toString.
			if (!Intrinsics.areEqual(this.sendUserId, that.sendUserId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.sendUserNickName, that.sendUserNickName)) {
				return false;
			} else if (!Intrinsics.areEqual(this.sendUserHeadUrl, that.sendUserHeadUrl)) {
				return false;
			} else if (!Intrinsics.areEqual(this.luckyWords, that.luckyWords)) {
				return false;
			} else if (!Intrinsics.areEqual(this.envelopeTip, that.envelopeTip)) {
				return false;
			} else if (!Intrinsics.areEqual(this.buttonContent, that.buttonContent)) {
				return false;
			} else if (!Intrinsics.areEqual(this.status, that.status)) {
				return false;
			} else if (!Intrinsics.areEqual(this.reward, that.reward)) {
				return false;
			} else if (!Intrinsics.areEqual(this.rewardImg, that.rewardImg)) {
				return false;
			} else if (!Intrinsics.areEqual(this.rewardType, that.rewardType)) {
				return false;
			} else if (!Intrinsics.areEqual(this.rewardTip, that.rewardTip)) {
				return false;
			} else if (!Intrinsics.areEqual(this.specialText, that.specialText)) {
				return false;
			} else if (!Intrinsics.areEqual(this.rewardMessage, that.rewardMessage)) {
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public int hashCode() {
		String value = this.sendUserId;
		int zero = 0;
		int fieldHash;
		if (value == null) {
			fieldHash = 0;
		} else {
			fieldHash = value.hashCode();
		}

		// Adding 0 just seeds the running result. For example, with every field null except
		// rewardMessage, each step stays 0 and the result is exactly rewardMessage.hashCode().
		int result = (fieldHash + 0) * 31;
		value = this.sendUserNickName;
		if (value == null) {
			fieldHash = 0;
		} else {
			fieldHash = value.hashCode();
		}

		result = (fieldHash + result) * 31;
		value = this.sendUserHeadUrl;
		if (value == null) {
			fieldHash = 0;
		} else {
			fieldHash = value.hashCode();
		}

		result = (result + fieldHash) * 31;
		String text = this.luckyWords;
		if (text == null) {
			fieldHash = 0;
		} else {
			fieldHash = text.hashCode();
		}

		result = (result + fieldHash) * 31;
		text = this.envelopeTip;
		if (text == null) {
			fieldHash = 0;
		} else {
			fieldHash = text.hashCode();
		}

		result = (result + fieldHash) * 31;
		text = this.buttonContent;
		if (text == null) {
			fieldHash = 0;
		} else {
			fieldHash = text.hashCode();
		}

		result = (result + fieldHash) * 31;
		Integer number = this.status;
		if (number == null) {
			fieldHash = 0;
		} else {
			fieldHash = number.hashCode();
		}

		result = (result + fieldHash) * 31;
		text = this.reward;
		if (text == null) {
			fieldHash = 0;
		} else {
			fieldHash = text.hashCode();
		}

		result = (result + fieldHash) * 31;
		text = this.rewardImg;
		if (text == null) {
			fieldHash = 0;
		} else {
			fieldHash = text.hashCode();
		}

		result = (result + fieldHash) * 31;
		number = this.rewardType;
		if (number == null) {
			fieldHash = 0;
		} else {
			fieldHash = number.hashCode();
		}

		result = (result + fieldHash) * 31;
		text = this.rewardTip;
		if (text == null) {
			fieldHash = 0;
		} else {
			fieldHash = text.hashCode();
		}

		result = (result + fieldHash) * 31;
		text = this.specialText;
		if (text == null) {
			fieldHash = 0;
		} else {
			fieldHash = text.hashCode();
		}

		result = (result + fieldHash) * 31;
		text = this.rewardMessage;
		// zero is the same 0 used for null in the branches above.
		fieldHash = zero;
		if (text != null) {
			fieldHash = text.hashCode();
		}

		// The last field is added without a further multiply by 31, which closes the polynomial.
		result += fieldHash;
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RedEnvelope(sendUserId=");
		builder.append(this.sendUserId);
		builder.append(", sendUserNickName=");
		builder.append(this.sendUserNickName);
		builder.append(", sendUserHeadUrl=");
		builder.append(this.sendUserHeadUrl);
		builder.append(", luckyWords=");
		builder.append(this.luckyWords);
		builder.append(", envelopeTip=");
		builder.append(this.envelopeTip);
		builder.append(", buttonContent=");
		builder.append(this.buttonContent);
		builder.append(", status=");
		builder.append(this.status);
		builder.append(", reward=");
		builder.append(this.reward);
		builder.append(", rewardImg=");
		builder.append(this.rewardImg);
		builder.append(", rewardType=");
		builder.append(this.rewardType);
		builder.append(", rewardTip=");
		builder.append(this.rewardTip);
		builder.append(", specialText=");
		builder.append(this.specialText);
		builder.append(", rewardMessage=");
		builder.append(this.rewardMessage);
		builder.append(')');
		return builder.toString();
	}
}
