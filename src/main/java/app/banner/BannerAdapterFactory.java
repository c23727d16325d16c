/*
 * Builds a new BannerAdapter bound to the stored context on every invoke call, serving as a
 * zero-argument Kotlin function.
 */
package app.banner;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BannerAdapterFactory extends Lambda<BannerAdapter> implements Function0<BannerAdapter> {
   public final Context context;

   @Override
   public BannerAdapter invoke() {
      return new BannerAdapter(this.context);
   }

   public BannerAdapterFactory(Context context) {
      super(0);
      this.context = context;
   }
}
