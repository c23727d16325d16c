/*
 * Binds store products into a list with two row layouts: special products use the diamond layout
 * and all others use the general one. A full bind loads the product image and the price. Every
 * bind also requests a payload_double partial bind, which shows the double-reward badge and builds
 * the title with a smaller unit-and-multiplier suffix. One lazily created size span is shared by
 * all rows.
 */
package app.store;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.lorvevo.app.kge.R;

import java.util.List;

import adapter.BaseViewHolder;
import app.audio3.ImageLoader;
import com.daldatia.base.BaseAdapter2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class StoreAdapter extends BaseAdapter2 {
    /**
     * Created on the first title bind and reused for every row after that.
     */
    public final Lazy sizeSpan = LazyKt.lazy(SizeSpanFactory.INSTANCE);

    public StoreAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource(int type) {
        // getItemViewType returns type 10 for special products.
        if (type == 10) {
            return R.layout.layout_store_diamond_item;
        }
        return R.layout.layout_store_item_20210202;
    }

    @Override
    public int getItemViewType(int position) {
        boolean isSpecial;
        Product product = (Product)this.getItem(position);
        // A missing item falls back to the general row type 11.
        if (null == product) return 11;
        if (true == product.isSpecialType()) {
            isSpecial = true;
            return isSpecial ? 10 : 11;
        }
        isSpecial = false;
        return isSpecial ? 10 : 11;
    }

    @Override
    public void collectPayloads(int position, List payloads) {
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Adding the same payload for every position makes each bind also run the double-reward
        // branch of onPartialBind.
        payloads.add("payload_double");
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, Object o, int type) {
        Product item = (Product) o;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ImageLoader.Builder helper = this.getImageHelperOrDefault();
        helper.urlPath = item.getProductImgUrl();
        // The image skips the memory cache, so each bind loads it again instead of reusing a
        // cached bitmap.
        helper.setSkipMemoryCache(true);
        helper.into(holder.findImageView(R.id.store_item_image));
        TextView textView = holder.findTextView(R.id.store_item_price);
        if (null != textView) {
            boolean isSpecial = true == item.isSpecialType();
            // Special prices use 17, which is Gravity.CENTER. The rest use 8388627, which is START
            // combined with CENTER_VERTICAL, so the text sits after the start icon.
            int gravity = isSpecial ? 17 : 8388627;
            textView.setText(item.getShowedPriceText());
            textView.setGravity(gravity);


            boolean hidesIcon = true == item.isSpecialType();
            // Resource id 0 removes the start drawable, so special items show no diamond icon.
            int startDrawable = hidesIcon ? 0 : R.drawable.ic_store_diamond;
            textView.setCompoundDrawablesWithIntrinsicBounds(startDrawable, 0, 0, 0);
        }
    }

    @Override
    public void onPartialBind(BaseViewHolder holder, int position, Object o, int type, Object payload) {
        Product product = (Product) o;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(product, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
        // The base class binds first. The payload branch below overwrites only the badge and the
        // title.
        super.onPartialBind(holder, position, product, type, payload);
        if (Intrinsics.areEqual("payload_double", payload)) {
            boolean isDouble = product.isDouble();
            // The badge is hidden when the product is not doubled, and its image is loaded only
            // when it is doubled.
            holder.views.setVisible(R.id.store_item_tips, isDouble);
            if (isDouble) {
                ImageLoader.Builder helper = this.getImageHelperOrDefault();
                helper.urlPath = product.getDoubleImgUrl();
                helper.setSkipMemoryCache(true);
                helper.into(holder.findImageView(R.id.store_item_tips));
            }
            int unitRes = product.isSpecialType() ? R.string.diamond_str : R.string.coin_str;
            String unit = this.getAppContext().getString(unitRes);
            // For a doubled product with doubleNum 2 the multiplier is "x2". Otherwise it is
            // empty, and the suffix is just the unit.
            String multiplier = product.isDouble() ? new StringBuilder().append('x').append(product.getDoubleNum()).toString() : "";
            String suffix = new StringBuilder().append(unit).append(multiplier).toString();
            SpannableString title = SpannableString.valueOf(product.getProductName() + suffix);
            // The span covers exactly the suffix. With a 5-character name and a 4-character
            // suffix, the title length is 9 and the span runs from 5 to 9.
            int start = title.length() - suffix.length();
            int end = title.length();
            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not take the
            // span.
            int flags = 33;
            title.setSpan((AbsoluteSizeSpan)this.sizeSpan.getValue(), start, end, flags);
            holder.views.setText(R.id.store_item_title, title);
        }
    }

}
