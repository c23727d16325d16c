/*
 * Holds the texts and counters for a store reward-ad card and builds display strings from them.
 * The reward explanation list is split in two: its first entry serves as a title and the remaining
 * entries, joined with newlines, serve as the body. lastCount and hasWatchStore are the only
 * fields with setters, and getLastWatchDisplay picks its text from lastCount. equals, hashCode and
 * toString cover all nine fields.
 */
package app.store;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AdInfo implements Serializable {
	private String adImg;
	private String topTitle;
	private String middleTitle;
	private List<String> rewardExplainList;
	private String watchMoveStr;
	private String timeTitle;
	private String lastWatchCountStr;
	/**
	 * Remaining count; getLastWatchDisplay shows it only while it is positive.
	 */
	private int lastCount;
	private int hasWatchStore;

	public final String getAdImg() {
		return adImg;
	}

	public final boolean hasRewardExplain() {
		return !rewardExplainList.isEmpty();
	}

	public final int getHasWatchStore() {
		return hasWatchStore;
	}

	public final int getLastCount() {
		return lastCount;
	}

	public final String getMiddleTitle() {
		return middleTitle;
	}

	/**
	 * Drops the first entry, which is the title, and joins the rest with a newline and no prefix
	 * or postfix. The limit of -1 means no truncation, so the "..." marker is never added. For
	 * example, ["Rules", "a", "b"] gives "a\nb", and a one-entry list gives an empty string.
	 */
	public final String getRewardExplainText() {
		return kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.drop(rewardExplainList, 1), "\n", "", "", -1, "...", null);
	}

	public final String getFirstRewardExplain() {
		// An empty list yields an empty string instead of failing on get(0).
		return !rewardExplainList.isEmpty() ? rewardExplainList.get(0) : "";
	}

	public final String getTopTitle() {
		return topTitle;
	}

	public final String getLastWatchDisplay() {
		// A positive count appends the number to the prefix text, so a prefix of "Left: " with
		// lastCount 3 gives "Left: 3". Zero or a negative count falls back to timeTitle.
		return lastCount <= 0 ? timeTitle : lastWatchCountStr + lastCount;
	}

	public final String getWatchMoveStr() {
		return watchMoveStr;
	}

	public final void setHasWatchStore(int hasWatchStore) {
		this.hasWatchStore = hasWatchStore;
	}

	public final void setLastCount(int lastCount) {
		this.lastCount = lastCount;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof AdInfo)) return false;
		AdInfo adInfo = (AdInfo) other;
		if (!Intrinsics.areEqual(adImg, adInfo.adImg)) return false;
		if (!Intrinsics.areEqual(topTitle, adInfo.topTitle)) return false;
		if (!Intrinsics.areEqual(middleTitle, adInfo.middleTitle)) return false;
		if (!Intrinsics.areEqual(rewardExplainList, adInfo.rewardExplainList)) return false;
		if (!Intrinsics.areEqual(watchMoveStr, adInfo.watchMoveStr)) return false;
		if (!Intrinsics.areEqual(timeTitle, adInfo.timeTitle)) return false;
		if (!Intrinsics.areEqual(lastWatchCountStr, adInfo.lastWatchCountStr)) return false;
		if (lastCount != adInfo.lastCount) return false;
		return hasWatchStore == adInfo.hasWatchStore;
	}

	@Override
	public int hashCode() {
		// Uses the usual multiply-by-31 hash over the same fields that equals compares, so equal
		// objects hash alike. A null string contributes 0.
		int result = adImg == null ? 0 : adImg.hashCode();
		result = 31 * result + (topTitle == null ? 0 : topTitle.hashCode());
		result = 31 * result + (middleTitle == null ? 0 : middleTitle.hashCode());
		result = 31 * result + rewardExplainList.hashCode();
		result = 31 * result + (watchMoveStr == null ? 0 : watchMoveStr.hashCode());
		result = 31 * result + (timeTitle == null ? 0 : timeTitle.hashCode());
		result = 31 * result + (lastWatchCountStr != null ? lastWatchCountStr.hashCode() : 0);
		result = 31 * result + lastCount;
		result = 31 * result + hasWatchStore;
		return result;
	}

	@Override
	public String toString() {
		return "AdInfo(adImg=" + adImg + ", topTitle=" + topTitle + ", middleTitle=" + middleTitle + ", rewardExplainList=" + rewardExplainList + ", watchMoveStr=" + watchMoveStr + ", timeTitle=" + timeTitle + ", lastWatchCountStr=" + lastWatchCountStr + ", lastCount=" + lastCount + ", hasWatchStore=" + hasWatchStore + ')';
	}
}
