/*
 * List adapter for the song-book entry grid, binding SongItem and SongWithCount objects into two
 * row layouts. getItemViewType returns 101 for counted songs and 100 for other items,
 * getLayoutResource maps those values to layouts, and bindItem fills in the icon and text. Plain
 * entries take a bundled icon from a lazily built list whose order follows the shortcut list built
 * by SelroVexListConsumer, and fall back to loading the item's icon URL. showCompere and
 * showMyRecord must be set before the first plain row binds, because the icon list is built only
 * once from them.
 */
package app.zalsatra;

import android.content.Context;

import adapter.BaseViewHolder;

import app.audio3.AppConfig;
import app.audio3.ImageLoader;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class SelroVexAdapter extends BaseAdapter2 {
    public boolean showCompere;
    public boolean showMyRecord;

    /**
     * Built on first access only, so flag changes made after that do not alter it.
     */
    public final Lazy< List<Integer>> iconList = LazyKt.lazy(new IconListProvider());

    @Override
    public void bindItem(BaseViewHolder holder, final int position, Object obj, final int flags) {
        final SongItem item = (SongItem) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        // Counted songs always load their icon by URL and also show the count in the second text
        // view.
        if (item instanceof SongWithCount) {
            ImageLoader.Builder with = getImageHelperOrDefault();
            with.urlPath = item.getIcon();

            with.placeholderId = R.drawable.kr_background_07;
            with.errorId = R.drawable.kr_background_07;
            with.into(holder.findImageView(R.id.song_book_item_iv1));

            String title = item.getTitle();
            holder.views.setText(R.id.song_book_item_tv1, title);

            String count = ((SongWithCount) item).getCount();
            holder.views.setText(R.id.song_book_item_tv2, count);
        } else {
            // Fixed entries use a bundled icon; anything beyond the icon list loads its own icon
            Integer icn = (Integer) CollectionsKt.getOrNull(iconList.getValue(), flags);
            BaseViewHolder iconHolder = null;
            if (icn != null) {
                int resourceId = icn;
                holder.views.setImageResource(R.id.song_book_item_iv1, resourceId);
                iconHolder = holder;
            }
            // getOrNull returns null when flags is past the end of the icon list. iconHolder then
            // stays null and the row falls back to loading the item's own icon URL.
            if (iconHolder == null) {
                ImageLoader.Builder with2 = getImageHelperOrDefault();
                with2.urlPath = item.getIcon();

                with2.placeholderId = R.drawable.kr_background_07;
                with2.errorId = R.drawable.kr_background_07;
                with2.into(holder.findImageView(R.id.song_book_item_iv1));
            }

            String title = item.getTitle();
            holder.views.setText(R.id.song_book_item_tv1, title);
        }
    }

    @Override
    public int getItemViewType(int i) {
        SongItem obj = (SongItem) getItem(i);
        // A null item gets a value that is neither 100 nor 101, which getLayoutResource maps to
        // the plain text layout.
        return obj instanceof SongWithCount ? 101 : obj != null ? 100 : -2147483645;
    }

    @Override
    public int getLayoutResource(int i) {
        return i != 100 ?
                i != 101 ? R.layout.layout_simple_text : R.layout.kr_layout_song_book_list_item_2
                : R.layout.kr_layout_song_book_list_item_1;
    }

    public SelroVexAdapter(Context context) {
        super(context);
    }

    final class IconListProvider extends Lambda implements Function0 {
        IconListProvider() {
            super(0);
        }

        /**
         * The fourth base icon is chosen from AppConfig.isImportSupported once, when the list is
         * first built.
         */
        @Override
        public final Object invoke() {
            // The base order has to match the item order built by SelroVexListConsumer, so that
            // each position picks the right icon.
            List list = CollectionsKt.mutableListOf(new Integer[]{
                    R.drawable.startsing_bt_gexing,
                    R.drawable.startsing_bt_hehcang,
                    R.drawable.startsing_bt_qingchang,
                    AppConfig.INSTANCE.isImportSupported()
                            ? R.drawable.startsing_bt_import
                            : R.drawable.startsing_bt_shouji});

            // Both optional icons are inserted at index 0, my-record first and compere second.
            // With both flags on, the list holds six entries: compere, my record, then the four
            // base icons. With neither flag on it holds only the four base icons.
            if (showMyRecord) {
                list.add(0, Integer.valueOf(R.drawable.startsing_bt_user_record));
            }
            if (showCompere) {
                list.add(0, Integer.valueOf(R.drawable.startsing_bt_compere));
            }

            return list;
        }
    }
}
