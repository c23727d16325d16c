/*
 * Looks up the banner's PageIndicator by view id each time invoke runs, as a zero-argument Kotlin
 * function; findViewById yields null when no such child exists.
 */
package app.banner;

import com.daldatia.widget.PageIndicator;
import com.daldatia.widget.bannerx.BannerX;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BannerIndicatorLookup extends Lambda<PageIndicator> implements Function0<PageIndicator> {
   public final BannerX bannerX;

   @Override
   public PageIndicator invoke() {
      return (PageIndicator) this.bannerX.findViewById(R.id.banner_indicator);
   }

   public BannerIndicatorLookup(BannerX bannerX) {
      super(0);
      this.bannerX = bannerX;
   }
}
