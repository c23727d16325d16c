/*
 * Runs a four-page onboarding pager and then hands off to HomeActivity. Three parallel arrays hold
 * each page's animation file, title and tip, and the adapter builds a SvgaGuideFragment per
 * position from them. The page-change callback records the current page and restyles the two
 * buttons on the last page. onClick reads that recorded page to either advance the pager or leave
 * for HomeActivity. The views are looked up lazily, so none of them may be read before onCreate
 * sets the layout.
 */
package com.lorvevo.app.kge.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.daldatia.base.ApiPaths;
import com.daldatia.base.BasePresenter;
import com.daldatia.widget.PageIndicator;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;

import kotlin.jvm.functions.Function0;

import app.svga.SvgaGuideFragment;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

public final class GuideActivity extends BasePresenter implements View.OnClickListener {
  /**
   * Only written by onPageSelected, so it tracks the page the pager last reported rather than any
   * page requested by setCurrentItem.
   */
  public int currentPage;
  /**
   * Resolved on the first getValue call; if the lookup returns null because the layout is not yet
   * set, checkNotNull throws instead of returning null.
   */
  public final Lazy viewPagerLazy = LazyKt.lazy(new Function0() {
    @Override
    public final Object invoke() {
      View viewByResId;
      viewByResId = GuideActivity.findViewByResId(GuideActivity.this, R.id.vp2);
      Intrinsics.checkNotNull(viewByResId);
      return (ViewPager2) viewByResId;
    }
  });
  public final Lazy indicatorLazy = LazyKt.lazy(new Function0() {
    @Override
    public final Object invoke() {
      View viewByResId;
      viewByResId = GuideActivity.findViewByResId(GuideActivity.this, R.id.indicator);
      Intrinsics.checkNotNull(viewByResId);
      return (PageIndicator) viewByResId;
    }
  });
  public final Lazy ignoreViewLazy = LazyKt.lazy(new Function0() {
    @Override
    public final Object invoke() {
      View viewByResId;
      viewByResId = GuideActivity.findViewByResId(GuideActivity.this, R.id.ignore);
      Intrinsics.checkNotNull(viewByResId);
      return (TextView) viewByResId;
    }
  });
  /**
   * The length of this array sets the page count for the adapter, the last-page checks and the
   * next-button bound. titleResIds and tipResIds are indexed by the same position, so a new page
   * needs an entry in all three.
   */
  public final String[] svgaFileNames = new String[]{"launch_guide_1.svga", "launch_guide_2.svga", "launch_guide_3.svga", "launch_guide_4.svga"};
  public final Integer[] titleResIds;
  public final Integer[] tipResIds;

  public GuideActivity() {
    Integer firstTitleResId = R.string.guide_tip_1_1;
    Integer secondTitleResId = R.string.guide_tip_2_1;
    Integer thirdTitleResId = R.string.guide_tip_3_1;
    Integer fourthTitleResId = R.string.guide_tip_4_1;
    this.titleResIds = new Integer[]{firstTitleResId, secondTitleResId, thirdTitleResId, fourthTitleResId};
    this.tipResIds = new Integer[]{R.string.guide_tip_1_2, R.string.guide_tip_2_2, R.string.guide_tip_3_2, R.string.guide_tip_4_2};
  }

  public static final TextView access$getIgnoreView(GuideActivity activity) {
    return (TextView) activity.ignoreViewLazy.getValue();
  }

  public static final View findViewByResId(GuideActivity activity, int id) {
    return activity.viewDelegate.findViewById(id);
  }

  /**
   * ORs the flags onto the current visibility, so flags that are already set are kept rather than
   * replaced.
   */
  public final void hideSystemUi() {
    this.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility() | 512 | 2 | 4096);
  }

  public final ViewPager2 getViewPager() {
    return (ViewPager2) this.viewPagerLazy.getValue();
  }

  @Override
  public boolean supportsSwipeBack() {
    return true;
  }

  /**
   * Empty body, so the back key never leaves the guide; the ignore and next buttons are the exits.
   */
  @Override
  public void onBackPressed() {
  }

  @Override
  public void finish() {
    // Runs inside finish, so it applies on both exits that onClick uses before this activity
    // closes.
    ApiPaths.setGlobalFlags(true, 4);
    super.finish();
  }

  @Override
  public void onClick(View view) {
    // Boxed so that a null view becomes a null id, which matches neither button branch.
    Integer viewId;
    if (view != null) {
      viewId = view.getId();
    } else {
      viewId = null;
    }

    Intent intent;
    if (viewId != null && viewId == R.id.ignore) {
      // Reuses the launching intent with a new target class, so any extras it already carried are
      // passed on to HomeActivity.
      intent = this.getIntent().setClass(this, HomeActivity.class);
      intent.putExtra("requireLogin", false);
      this.startActivity(intent);
      this.finish();
    } else if (viewId != null && viewId == R.id.next) {
      // On the last page, for example currentPage 3 of 4, next acts as the login button and opens
      // HomeActivity with requireLogin true.
      if (this.currentPage == this.svgaFileNames.length - 1) {
        intent = this.getIntent().setClass(this, HomeActivity.class);
        intent.putExtra("requireLogin", true);
        this.startActivity(intent);
        this.finish();
      }

      // Example: from page 1 this moves to page 2; from page 3 nextPage is 4, so the method
      // returns after the hand-off above.
      int nextPage = this.currentPage + 1;
      if (nextPage >= this.svgaFileNames.length) {
        return;
      }

      this.getViewPager().setCurrentItem(nextPage);
    }

  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.hideSystemUi();
    this.setContentView(R.layout.layout_guide);
    // Both buttons go to onClick, which tells them apart by view id.
    this.viewDelegate.setOnClickListeners(this, R.id.ignore, R.id.next);
    ViewPager2 pager = this.getViewPager();
    FragmentManager manager = this.getSupportFragmentManager();
    Lifecycle lifecycle = this.getLifecycle();
    pager.setAdapter(new FragmentStateAdapter(manager, lifecycle) {
      @Override
      public int getItemCount() {
        return GuideActivity.this.svgaFileNames.length;
      }

      @Override
      public Fragment createFragment(int position) {
        SvgaGuideFragment fragment = new SvgaGuideFragment();
        GuideActivity activity = GuideActivity.this;
        fragment.tv1Count = activity.titleResIds[position];
        fragment.tv2Count = activity.tipResIds[position];
        fragment.svgaFileName = activity.svgaFileNames[position];
        return fragment;
      }
    });
    this.getViewPager().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        GuideActivity.this.currentPage = position;
        int pageCount = GuideActivity.this.svgaFileNames.length;
        // The last page relabels the ignore button as skip with its own colour and background, and
        // relabels next as login. Every other page restores the ignore and next-page styling, so
        // swiping back from the last page undoes the change.
        if (position == pageCount - 1) {
          ((TextView) GuideActivity.this.ignoreViewLazy.getValue()).setText(R.string.guide_skip);
          GuideActivity.access$getIgnoreView(GuideActivity.this).setTextColor(GuideActivity.this.getResources().getColor(R.color.color_1_0_text_27, null));
          GuideActivity.access$getIgnoreView(GuideActivity.this).setBackgroundResource(R.drawable.guide_skip_bg);
          GuideActivity.this.viewDelegate.setTextResource(R.id.next, R.string.guide_login);
        } else {
          ((TextView) GuideActivity.this.ignoreViewLazy.getValue()).setText(R.string.guide_ignore);
          GuideActivity.access$getIgnoreView(GuideActivity.this).setTextColor(GuideActivity.this.getResources().getColor(R.color.color_1_0_text_02, null));
          GuideActivity.access$getIgnoreView(GuideActivity.this).setBackgroundResource(R.drawable.guide_ignore_bg);
          GuideActivity.this.viewDelegate.setTextResource(R.id.next, R.string.guide_next_page);
        }

      }
    });
    PageIndicator indicator = (PageIndicator) this.indicatorLazy.getValue();
    ViewPager2 viewPager = this.getViewPager();
    Intrinsics.checkNotNullParameter(viewPager, "viewPager2");
    indicator.setupWithViewPager2(viewPager);
  }

  @Override
  public void onResume() {
    // Reapplied on every resume as well as in onCreate, so the flags are set again whenever the
    // activity comes back to the front.
    this.hideSystemUi();
    super.onResume();
  }
}
