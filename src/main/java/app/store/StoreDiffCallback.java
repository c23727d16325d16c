/*
 * Compares a snapshot of the store adapter's previous items with its current items so DiffUtil can
 * dispatch minimal updates. The old side reads the copied list, but the new side reads the adapter
 * live, so the adapter must already hold the new items when the diff runs, as submitStoreItems
 * ensures. Items match by product ID, and their contents match by equals.
 */
package app.store;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StoreDiffCallback extends DiffUtil.Callback {
	public final List<Product> oldItems;
	public final StoreFragment fragment;

	public StoreDiffCallback(List<Product> oldItems, StoreFragment fragment) {
		this.oldItems = oldItems;
		this.fragment = fragment;
	}

	@Override
	public int getOldListSize() {
		return oldItems.size();
	}

	@Override
	public int getNewListSize() {
		return fragment.getStoreAdapter().getItemCount();
	}

	@Override
	public boolean areContentsTheSame(int i, int j) {
		return Intrinsics.areEqual(oldItems.get(i), fragment.getStoreAdapter().getItem(j));
	}

	@Override
	public boolean areItemsTheSame(int i, int j) {
		String oldId = oldItems.get(i).getProductID();
		Product product = (Product) fragment.getStoreAdapter().getItem(j);
		// A null new item compares its ID with null, so it matches only an old item whose ID is
		// null.
		return Intrinsics.areEqual(oldId, product != null ? product.getProductID() : null);
	}

	@Override
	public Object getChangePayload(int i, int j) {
		Product product = (Product) fragment.getStoreAdapter().getItem(j);
		// Only a change of the double flag is sent as a partial update
		return (product != null ? oldItems.get(i).isDouble() == product.isDouble() : false) ? null : "payload_double";
	}
}
