/*
 * Binds GiftInfo items into cells sized four to a row, with burst gifts using their own layout, an
 * underlined detail link and an expiry countdown. Full binds set icon and name; partial updates
 * are split into named payloads (remain, select, download, expired) that collectPayloads lists per
 * view type and onPartialBind handles one per call. Selection lives in selectedPosition and is
 * redrawn through the select payload. Gifts whose animation still needs downloading are not
 * selected on tap but watched for a double tap through per-gift timestamps in tapTimes.
 */
package gift2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.util.SparseLongArray;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import adapter.BaseViewHolder;
import app.audio3.Utils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class GiftListAdapter extends BaseAdapter2<GiftInfo, GiftListAdapter.GiftItemListener> {

    /**
     * The adapter casts its listener to this type: burst detail clicks pass an anchor id, and a
     * double tap on a gift that still needs its download calls onDoubleTap.
     */
    public interface GiftItemListener extends BaseAdapter2.ItemHolder<GiftInfo> {
        void showBurstDetail(GiftInfo item, String anchorId);
        void onDoubleTap(GiftInfo item);
    }

    /**
     * Coin and diamond drawables with bounds set, created on first use and shared by every cell of
     * this adapter.
     */
    public final Lazy<List<Drawable>> icons;
    public final Lazy<String> priceFormat;
    public final Lazy<String> burstFormat;
    public final Lazy<String> dayUnit;
    /**
     * Last tap time in milliseconds per gift id, read with a default of 0 so a gift's first tap is
     * never taken as a double tap.
     */
    public final Lazy<SparseLongArray> tapTimes;
    /**
     * Joined before a burst gift's extra parameter to form the anchor id; null counts as an empty
     * string.
     */
    public String prefix;
    /**
     * Adapter position of the selected cell, NO_POSITION until the first selectable tap.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public GiftListAdapter(Context context, List<GiftInfo> data) {
        super(context, data);
        icons = LazyKt.lazy(new CoinDiamondIcons(context));
        priceFormat = LazyKt.lazy(new CanUseNumLabel(context));
        burstFormat = LazyKt.lazy(new CanUseNumSuffixLabel(context));
        dayUnit = LazyKt.lazy(new DayUnitLabel(context));
        tapTimes = LazyKt.lazy(TapTimesMap.INSTANCE);
    }

    @Override
    public int getLayoutResource(int type) {
        return type == BURST_TYPE ? R.layout.kr_dialog_gift_list_item_burst : R.layout.kr_dialog_gift_list_item;
    }

    /**
     * Burst layout only when the item exists and hasBurstGift returns true; a null item or false
     * falls back to the regular type.
     */
    @Override
    public int getItemViewType(int index) {
        var item = getItem(index);
        return Intrinsics.areEqual(item != null ? item.hasBurstGift() : null, true) ? BURST_TYPE : 3 | Integer.MIN_VALUE;
    }

    /**
     * Sizes each cell to a quarter of the list width after 48dp of spacing: with a 1080px list and
     * 48dp at 144px, each cell is (1080 - 144) / 4 = 234px wide. With no RecyclerView, the layout
     * width is left as is.
     */
    @Override
    public void onViewHolderCreated(BaseViewHolder holder, int type) {
        var group = getRecyclerView();
        if (group != null) {
            var width = group.getWidth();
            var params = holder.itemView.getLayoutParams();
            if (params != null) {
                params.width = (width - Utils.dpToPx(getAppContext(), 48)) / 4;
            }
        }

        if (type == BURST_TYPE) {
            var detailText = getAppContext().getString(R.string.app_k_room_109);
            var text = "<u>" + detailText + "<u>";
            var content = Html.fromHtml(text);
            var views = holder.views;
            views.setText(R.id.gift_item_burst_detail_text, content);
        }
    }

    /**
     * Handles one payload string per call; any other payload value changes nothing beyond what
     * super.onPartialBind does.
     */
    @Override
    public void onPartialBind(BaseViewHolder holder, int index, GiftInfo t, int position, Object payloads) {
        super.onPartialBind(holder, index, t, position, payloads);

        if (Intrinsics.areEqual(payloads, "payload_remain")) {
            var useFree = t.isFree();
            var isBurst = t.hasBurstGift();
            // No currency icon for free, burst or locked gifts; otherwise primary-type gifts show
            // the diamond (index 1) and others the coin (index 0).
            var icon = useFree || isBurst || GiftInfo.isLockedAtLevelDefault(t, null, 1) ? null : icons.getValue().get(t.isPrimaryType() ? 1 : 0);
            // Locked gifts show unlock instructions, free and burst gifts a formatted remaining
            // count clamped at 0 (remain -3 shows as 0), and the rest their price.
            var text = GiftInfo.isLockedAtLevelDefault(t, null, 1) ? t.getUnlockInstructions() :
                    useFree || isBurst ? String.format(Locale.getDefault(), useFree ? priceFormat.getValue() : burstFormat.getValue(), Math.max(t.getRemain(), 0))
                    : String.valueOf(t.getPrice());

            var price = holder.findTextView(R.id.gift_item_price);
            if (price != null) {
                price.setCompoundDrawables(icon, null, null, null);
            }
            holder.views.setText(R.id.gift_item_price, text);
            // Burst cells also refresh the countdown here; a missing burst gift or null seconds
            // clears the text.
            if (isBurst) {
                final BurstGift burstGift = t.getBurstGift();
                holder.views.setText(R.id.gift_item_burst_expired, burstGift != null && burstGift.getRemainingSeconds() != null ? formatTimeLeft(burstGift.getRemainingSeconds()) : null);
            }
            holder.itemView.setSelected(selectedPosition == position);
        } else if (Intrinsics.areEqual(payloads, "payload_expired")) {
            final BurstGift burstGift = t.getBurstGift();
            holder.views.setText(R.id.gift_item_burst_expired, burstGift != null && burstGift.getRemainingSeconds() != null ? formatTimeLeft(burstGift.getRemainingSeconds()) : null);
        } else if (Intrinsics.areEqual(payloads, "payload_select")) {
            holder.itemView.setSelected(selectedPosition == position);
        } else if (Intrinsics.areEqual(payloads, "payload_download")) {
            // Download indicators apply only to unlocked gifts with animation data; other cells
            // hide both the new marker and the download image.
            if (t.hasAnimData() && !t.isLockedByDefault()) {
                var download = GiftManager.instance.getGiftDownload(t.getId());
                var img = holder.findImageView(R.id.gift_item_download);

                // Bit 0 of the download flags marks the gift as new.
                final var isNew = (download.flags & 1) == 1;
                holder.views.setVisible(R.id.gift_item_new, isNew);

                // Downloaded hides the indicator, Downloading shows a pie of the progress, Normal
                // shows the download icon; other states leave the image as it was.
                switch (download.state) {
                    case Downloaded -> img.setVisibility(View.GONE);

                    case Downloading -> {
                        img.setVisibility(View.VISIBLE);
                        // The background and PieDrawable are created once and reused by later
                        // progress updates to the same cell.
                        if (img.getBackground() == null) {
                            img.setBackgroundResource(R.drawable.pie_background);
                        }
                        if (!(img.getDrawable() instanceof PieDrawable)) {
                            img.setImageDrawable(new PieDrawable());
                        }
                        var drawable = img.getDrawable();
                        var pie = drawable instanceof PieDrawable ? (PieDrawable) drawable : null;
                        if (pie != null) {
                            var progress = download.progress;
                            // Progress outside 0 to maxProgress is logged and the pie keeps its
                            // previous value.
                            if (progress < 0 || progress > pie.maxProgress) {
                                Log.e("PieDrawable", "progress invalid: " + pie.maxProgress);
                            } else {
                                pie.progress = progress;
                                pie.invalidateSelf();
                            }
                        }
                    }

                    case Normal -> {
                        img.setImageResource(R.drawable.ic_download_1);
                        // Resource 0 removes the pie background that an earlier Downloading state
                        // may have set.
                        img.setBackgroundResource(0);
                        img.setVisibility(View.VISIBLE);
                    }

                    default -> {
                    }
                }
            } else {
                holder.views.setVisible(R.id.gift_item_new, false);
                holder.views.setVisible(R.id.gift_item_download, false);
            }
        }
    }

    /**
     * Items that need no download are selected: the old cell is redrawn with the select payload so
     * it loses its highlight, and the tapped view is marked at once.
     */
    @Override
    public void dispatchItemClick(View view, int index, GiftInfo item, int pos) {
        if (!item.hasAnimData() || item.isLockedByDefault() || GiftManager.instance.isDownloaded(item.getId())) {
            super.dispatchItemClick(view, index, item, pos);

            var last = selectedPosition;
            selectedPosition = pos;
            notifyItemChanged(last, "payload_select");
            view.setSelected(true);
        } else {
            // a second tap within the double-tap timeout triggers onDoubleTap
            var now = System.currentTimeMillis();
            // Unseen ids read 0, so now - 0 exceeds the timeout and a first tap only records its
            // time.
            var lastTap = tapTimes.getValue().get(item.getId(), 0);
            if (now - lastTap <= ViewConfiguration.getDoubleTapTimeout()) {
                var listener = (GiftItemListener) this.listener;
                if (listener != null) {
                    listener.onDoubleTap(item);
                }
            }
            // The time is stored on every tap, so three quick taps fire onDoubleTap on both the
            // second and the third.
            tapTimes.getValue().put(item.getId(), now);
        }
    }

    @Override
    public void onChildClick(View view, int id, GiftInfo item, int pos) {
        if (id == R.id.gift_item_burst_detail) {
            var listener = (GiftItemListener) this.listener;
            if (listener != null) {
                var burstGift = item.getBurstGift();
                var extra = burstGift != null ? burstGift.getExtraParam() : null;
                // Null prefix and null extra both become empty strings, so prefix "a" with no
                // extra gives anchor id "a".
                listener.showBurstDetail(item, (prefix != null ? prefix : "") + (extra != null ? extra : ""));
            }
        }
    }

    /**
     * Every cell type refreshes remain, select and download; only burst cells also refresh the
     * expiry countdown.
     */
    @Override
    public void collectPayloads(int type, List<Object> payloads) {
        payloads.add("payload_remain");
        payloads.add("payload_select");
        payloads.add("payload_download");

        if (type == BURST_TYPE) {
            payloads.add("payload_expired");
        }
    }

    /**
     * Full bind: loads the icon URL with gift_default_2 as both placeholder and error image, then
     * sets the name.
     */
    @Override
    public void bindItem(BaseViewHolder holder, int index, GiftInfo item, int pos) {
        var picController = getImageHelperOrDefault();
        picController.urlPath = item.getIcon();
        picController.placeholderId = R.drawable.gift_default_2;
        picController.errorId = R.drawable.gift_default_2;
        picController.into(holder.findImageView(R.id.gift_item_icon));

        var name = item.getName();
        holder.views.setText(R.id.gift_item_name, name);
    }

    @Override
    public void collectChildIds(int type, List<Integer> ids) {
        // Only burst cells register the detail child, so onChildClick sees that id only from them.
        if (type == BURST_TYPE) {
            ids.add(R.id.gift_item_burst_detail);
        }
    }

    /**
     * Picks the largest whole unit: 90061 seconds gives 1 plus the day unit, 3700 gives 1h, and
     * 125 gives minutes 2 and seconds 5 joined as mm:ss with an s suffix. Negatives clamp to 0;
     * the Long is unboxed, so callers pass it only after a null check.
     */
    public final String formatTimeLeft(Long secondsRemain) {
        long remainSecs = Math.max(secondsRemain, 0);

        var days = TimeUnit.SECONDS.toDays(remainSecs);
        if (days > 0) {
            return days + dayUnit.getValue();
        }
        var hours = TimeUnit.SECONDS.toHours(remainSecs);
        if (hours > 0) {
            return hours + "h";
        }
        var minutes = TimeUnit.SECONDS.toMinutes(remainSecs);
        var seconds = remainSecs - TimeUnit.MINUTES.toSeconds(minutes);
        return Utils.padTwoDigits(minutes) + ":" + Utils.padTwoDigits(seconds) + "s";
    }

    /**
     * View type for burst gifts, chosen in getItemViewType and checked wherever burst-only layout,
     * payloads or child ids apply.
     */
    private static final int BURST_TYPE = 1000;
}
