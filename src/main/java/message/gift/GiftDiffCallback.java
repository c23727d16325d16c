/*
 * Tells DiffUtil that two gift records are the same item when compareTo returns 0. They have the
 * same contents when their gift ids are equal, and two null ids count as equal.
 */
package message.gift;

import androidx.recyclerview.widget.DiffUtil;

import gift.GiftRecord;

import java.util.Objects;

public final class GiftDiffCallback extends DiffUtil.ItemCallback<GiftRecord> {
	@Override
	public boolean areItemsTheSame(final GiftRecord oldItem, final GiftRecord newItem) {
		return oldItem.compareTo(newItem) == 0;
	}

	@Override
	public boolean areContentsTheSame(final GiftRecord oldItem, final GiftRecord newItem) {
		return Objects.equals(oldItem.getGiftId(), newItem.getGiftId());
	}
}
