package song.category;

import android.content.Context;

import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;

import image.ImageOptions;

import kotlin.jvm.internal.Lambda;

import app.image3.RoundedCornersTransformation;

import app.audio3.Utils;

/**
 * Builds the cover options: rounded corners and the default category image as placeholder and error image.
 */

public final class ImageOptionsFactory extends Lambda implements Function0 {
  public final Context context;

  public ImageOptionsFactory(Context context) {
    super(0);
    this.context = context;
  }

  /**
   * Corner radius is 5dp converted to pixels for this context. The same default drawable is used
   * while loading and on failure.
   */
  @Override
  public Object invoke() {
    return (ImageOptions) ImageOptions
        .withTransformation(new RoundedCornersTransformation(Utils.dpToPx(context, 5.0F)))
        .placeholder(R.drawable.song_category_default)
        .error(R.drawable.song_category_default);
  }
}
