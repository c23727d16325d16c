/*
 * Response body for exchanging diamonds for coins, carrying the resulting coin and diamond amounts
 * on top of BaseResponse2. Either amount stays null when the payload lacks it. Equality and
 * hashing use only these two fields, not anything inherited.
 */
package app.store;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

public final class BuyCoinByDiamondResult extends BaseResponse2 {
	@com.google.gson.annotations.SerializedName("a") private final Long coin = null;
	@com.google.gson.annotations.SerializedName("b") private final Long diamond = null;

	public final Long getCoin() {
		return coin;
	}

	public final Long getDiamond() {
		return diamond;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof BuyCoinByDiamondResult)) return false;
		BuyCoinByDiamondResult result = (BuyCoinByDiamondResult) other;
		if (!Intrinsics.areEqual(coin, result.coin)) return false;
		return Intrinsics.areEqual(diamond, result.diamond);
	}

	@Override
	public int hashCode() {
		int result = coin == null ? 0 : coin.hashCode();
		result = 31 * result + (diamond != null ? diamond.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "BuyCoinByDiamondResult(coin=" + coin + ", diamond=" + diamond + ')';
	}
}
