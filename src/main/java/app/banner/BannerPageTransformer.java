/*
 * Serves two roles through two instances of the same class. As a ViewPager2 transformer it scales
 * pages down with their distance from the center. Its b method returns the context's target SDK
 * version as text, or an empty string when there is no application info.
 */
package app.banner;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class BannerPageTransformer implements gj.f_2.a_2, ViewPager2.PageTransformer {
   public static final BannerPageTransformer TRANSFORMER = new BannerPageTransformer();
   public static final BannerPageTransformer SDK_VERSION_PROVIDER = new BannerPageTransformer();

   @Override
   public void transformPage(View page, float position) {
      // Pages shrink slightly the further they are from the center
      float scale = 1.0F - Math.abs(position) * 0.05F;
      // Example: position 1 or -1 gives scale 0.95, and position 0.5 gives 0.975.
      page.setScaleX(scale);
      page.setScaleY(scale);
   }

   @Override
   public String b(Object context) {
      ApplicationInfo applicationInfo = ((Context)context).getApplicationInfo();
      if (applicationInfo != null) {
         return  String.valueOf(applicationInfo.targetSdkVersion);
      } else {
         return "";
      }
   }
}
