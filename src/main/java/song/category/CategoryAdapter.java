/*
 * Binds Category items to rows of the song category layout. Each row loads the item's image path
 * into its image view with rounded-corner options and a default placeholder, and shows the item's
 * tag name as its title.
 */
package song.category;

import android.content.Context;

import adapter.BaseViewHolder;

import app.ui4.BaseListAdapter;
import com.lorvevo.app.kge.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import image.ImageOptions;

import app.audio3.ImageLoader;

/**
 * song category adapter
 *
 */

public final class CategoryAdapter extends BaseListAdapter<Category> {

  public final Lazy<ImageOptions> imageOptions;


  public CategoryAdapter(Context context) {
    super(context);
    // The options are built on the first bind and reused by every later one.
    imageOptions = LazyKt.lazy(new ImageOptionsFactory(context));
  }

  @Override
  public int getLayoutResource(int viewType) {
    return R.layout.layout_song_category_item;
  }

  @Override
  public void bindItem(BaseViewHolder holder, int position, Category item, int viewType) {
    ImageLoader.Builder builder = getImageHelperOrDefault();
    builder.urlPath = item.getImg();
    builder.requestOptions = imageOptions.getValue();
    builder.into(holder.findImageView(R.id.song_category_image));

    String title = item.getTagName();
    holder.views.setText(R.id.song_category_title, title);
  }
}
