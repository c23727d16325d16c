/*
 * Looks up the banner's ViewPager2 by view id each time invoke runs, as a zero-argument Kotlin
 * function; findViewById yields null when no such child exists.
 */
package app.banner;

import androidx.viewpager2.widget.ViewPager2;

import com.daldatia.widget.bannerx.BannerX;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BannerPagerLookup extends Lambda<ViewPager2> implements Function0<ViewPager2> {
   public final BannerX bannerX;

   @Override
   public ViewPager2 invoke() {
      return (ViewPager2) this.bannerX.findViewById(R.id.banner_vp);
   }

   public BannerPagerLookup(BannerX bannerX) {
      super(0);
      this.bannerX = bannerX;
   }
}
