/*
 * Response wrapper for the coin store listing: a list of Product entries on top of BaseResponse2,
 * with equality, hashing and toString based on that list alone.
 */
package app.store;

import app.chorus.BaseResponse2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CoinStoreInfo extends BaseResponse2 {
	private List<Product> coinStore;

	public final List<Product> getCoinStore() {
		return coinStore;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof CoinStoreInfo)) return false;
		return Intrinsics.areEqual(coinStore, ((CoinStoreInfo) other).coinStore);
	}

	@Override
	public int hashCode() {
		return coinStore.hashCode();
	}

	@Override
	public String toString() {
		return "CoinStoreInfo(coinStore=" + coinStore + ')';
	}
}
