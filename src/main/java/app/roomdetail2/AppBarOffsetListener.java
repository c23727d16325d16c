/*
 * Turns the app bar's vertical offset into an alpha for the detail screen's top bar background, so
 * the bar grows opaque as the app bar collapses.
 */
package app.roomdetail2;

import com.daldatia.page.live.room.detail.DetailActivity;
import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Ref;

import app.audio3.Utils;

public final class AppBarOffsetListener implements
    AppBarLayout.OnOffsetChangedListener  {

  /**
   * Shared holder for the scroll range; it is filled from the app bar the first time it reads
   * zero, then kept.
   */
  public final Ref.IntRef totalScrollRange;

  public final DetailActivity activity;

  public AppBarOffsetListener(Ref.IntRef totalScrollRange,
      DetailActivity activity){
    this.totalScrollRange = totalScrollRange;
    this.activity = activity;
  }

  // Fades the top bar in as the app bar collapses.
  @Override
  public final void onOffsetChanged(AppBarLayout list, int n){
    DetailActivity activity = this.activity;
    int defaultFlag = DetailActivity.DEFAULT_FLAG;
    Ref.IntRef totalScrollRange = this.totalScrollRange;

    if((totalScrollRange.element == 0)){
      totalScrollRange.element = list.getTotalScrollRange();
    }

    // Offset over range, clamped to 0..1 and scaled to 0..255: an offset of -100 with a range of
    // 400 gives 0.25, so the alpha is 63.
    int i = (int)(255 *
        Utils.clampFloat(Math.abs(n) / (float) totalScrollRange.element,
            0.0f, 1.0f));
    activity.getTopBar().getBackground().setAlpha(i);
  }
}
