/*
 * Binds image providers to banner pages, loading each item's image address into the layout's
 * ImageView through a BannerImageTarget, which may raise the shared aspectRatio and notify the
 * listener. With more than one item the adapter reports Integer.MAX_VALUE pages and folds every
 * position back with a modulo, so getItemId and mapPosition turn a huge position into an item
 * index. getStartPosition picks a position near the middle of that range that maps to item zero,
 * so the pager can scroll either way from the start.
 */
package app.banner;

import android.content.Context;
import android.widget.ImageView;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.widget.bannerx.BannerX;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import adapter.BaseViewHolder;

import app.audio3.ImageLoader;

public final class BannerAdapter extends BaseAdapter2 {

   /**
    * Largest height-to-width ratio seen among loaded images; starts at zero and is only ever
    * raised, by BannerImageTarget.
    */
   public float aspectRatio;

   public interface OnSizeChangedListener extends BaseAdapter2.ItemHolder<ImageProvider> {
      void onSizeChanged(int width, int height);
   }

   public BannerAdapter(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   @Override
   public int getLayoutResource(int viewType) {
      return R.layout.layout_banner_x_item;
   }

   @Override
   public void bindItem(BaseViewHolder holder, int viewType, Object item, int position) {
      ImageProvider banner = (ImageProvider) item;
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(banner, "item");

      ImageLoader.Builder builder = getImageHelperOrDefault();
      builder.urlPath = banner.getImageAddress();
      builder.fadeDuration = 0;
      builder.placeholderId = BannerX.ScreenFlags.getScreenFlag() == 1 ? R.drawable.banner_default_small : R.drawable.banner_default;

      ImageView imageView = holder.findImageView(R.id.banner_x_iv1);
      builder.intoTarget(new BannerImageTarget(this, imageView));
   }

   @Override
   public Boolean getStableIdsFlag() {
      return true;
   }

   // More than one banner scrolls endlessly
   @Override
   public int getItemCount() {
      boolean looping = 1 < items.size();
      return looping ? Integer.MAX_VALUE : items.size();
   }

   @Override
   public long getItemId(int position) {
      boolean looping = 1 < items.size();
      return looping ? (long)(position % items.size()) : (long)position;
   }

   @Override
   public int mapPosition(int position) {
      boolean looping = 1 < items.size();
      return looping ? position % items.size() : position;
   }

   public final int getStartPosition() {
      int size = items.size();
      if (size == 0 || size == 1) {
         return 0;
      }
      // Middle of the endless range, aligned to the first item
      int currentCount = getItemCount() >> 1;
      // For two items, MAX_VALUE >> 1 is 1073741823, which leaves 1 modulo 2, so the start is
      // 1073741822 and maps to item 0.
      int middle = currentCount % size;
      int startPosition = currentCount - middle;
      return startPosition;
   }
}
