/*
 * Binds each gift record into one list row: sender avatar, gift picture, optional avatar border,
 * sender name, an anonymous marker, description and time. A tap on the avatar, the only registered
 * child, reports the sender's id to the GiftActionListener. dispatchItemClick, after the base
 * handling, asks the listener to share the record, passing its parsed rec id and fromGift 1.
 */
package message.gift;

import android.content.Context;
import android.view.View;

import adapter.BaseViewHolder;

import app.audio3.ImageLoader;
import app.audio3.Utils;

import image.ImageOptions;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import gift.GiftRecord;

import java.util.List;

import kotlin.text.StringsKt;

public final class GiftListAdapter extends BaseAdapter2<GiftRecord, GiftListAdapter.GiftActionListener> {

	public GiftListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getLayoutResource(final int viewType) {
		return R.layout.layout_message_gift_item;
	}

	@Override
	public void bindItem(final BaseViewHolder holder, final int viewType, final GiftRecord item, final int subIndex) {
		final ImageLoader.Builder headRequest = getImageHelperOrDefault();
		headRequest.urlPath = item.getHeadUrl();
		headRequest.requestOptions = ImageLoader.getDefaultOptions();
		headRequest.into(holder.findImageView(R.id.message_common_item_iv1));

		final ImageLoader.Builder giftRequest = getImageHelperOrDefault();
		// Gift pictures show gift_default while loading and on failure.
		giftRequest.urlPath = item.getGiftPicUrl();
		giftRequest.requestOptions = new ImageOptions()
				.placeholder(R.drawable.gift_default)
				.error(R.drawable.gift_default);
		giftRequest.into(holder.findImageView(R.id.message_comment_item_iv2));

		// The border view is hidden when the record has no border text and loaded only when it has
		// some, so a recycled row never keeps a stale border visibility.
		boolean hasHeadBorder = Utils.hasText(item.getHeadBorder());
		holder.views.setVisible(R.id.message_common_item_iv3, hasHeadBorder);
		if (hasHeadBorder) {
			final ImageLoader.Builder borderRequest = getImageHelperOrDefault();
			borderRequest.urlPath = item.getHeadBorder();
			borderRequest.into(holder.findImageView(R.id.message_common_item_iv3));
		}

		final String userName = item.getUserName();
		holder.views.setText(R.id.message_common_item_tv1, userName);
		// anonymous senders are shown in grey
		holder.views.setTextColor(R.id.message_common_item_tv1, item.isAnonymous() ? 0xFF9B9B9B : 0xFF000000);

		// The anonymous marker is shown only for anonymous senders.
		holder.views.setVisible(R.id.message_comment_item_tv4, item.isAnonymous());

		final String giftDescription = item.getGiftDescription();
		holder.views.setText(R.id.message_common_item_tv2, giftDescription);

		final String time = item.getTime();
		holder.views.setText(R.id.message_common_item_tv3, time);
	}

	@Override
	public void collectChildIds(final int groupIndex, final List<Integer> ids) {
		// Only the avatar is registered, so onChildClick below sees no other id.
		ids.add(R.id.message_common_item_iv1);
	}

	@Override
	public void onChildClick(
			final View view,
			final int id,
			final GiftRecord item,
			final int subIndex
	) {
		if (id == R.id.message_common_item_iv1) {
			final String userId = item.getUserId();
			// Null or blank user ids and a missing listener are ignored.
			if (userId != null && !StringsKt.isBlank(userId)) {
				if (listener != null) {
					listener.onUserClick(item.getUserId());
				}
			}
		}
	}

	@Override
	public void dispatchItemClick(
			final View view,
			final int id,
			final GiftRecord item,
			final int subIndex
	) {
		super.dispatchItemClick(view, id, item, subIndex);
		if (listener != null) {
			// The record's id string goes through Utils.parseIntOrZero; fromGift is always 1 here.
			listener.onGiftShare(Utils.parseIntOrZero(item.getRecIdStr()), 1);
		}
	}

	/**
	 * Implemented by GiftFragment to receive avatar taps and share requests.
	 */
	public interface GiftActionListener extends ItemHolder<GiftRecord> {

		void onUserClick(String userId);

		void onGiftShare(int recId, int fromGift);
	}
}
