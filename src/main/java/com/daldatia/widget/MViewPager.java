/*
 * A ViewPager whose swiping can be switched off and which can size itself to its largest child.
 * When scrollable is false, interception, touch handling and canScrollHorizontally all report
 * false, so the pager neither consumes swipes nor claims it can scroll. The match flags make
 * onMeasure wrap the chosen dimension around the visible children.
 */
package com.daldatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lorvevo.app.kge.R;

/**
 * 自定义使得滑动范围受控的 ViewPager.
 */
public class MViewPager extends ViewPager {

  /** 水平滚动事件是否拦截和处理，默认为 true */
  public boolean scrollable;
  /**
   * When set, onMeasure sizes that dimension to the largest non-GONE child instead of the incoming
   * spec.
   */
  public boolean matchChildWidth;
  public boolean matchChildHeight;

  public MViewPager(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MViewPager);
    // Attribute indices follow R.styleable.MViewPager; scrolling is enabled unless turned off.
    scrollable = array.getBoolean(2, true);
    matchChildWidth = array.getBoolean(1, false);
    matchChildHeight = array.getBoolean(0, false);
    array.recycle();
  }

  /**
   * Reporting false while disabled lets ancestors treat the pager as unable to scroll sideways.
   */
  @Override
  public boolean canScrollHorizontally(final int direction) {
    return scrollable && super.canScrollHorizontally(direction);
  }

  @Override
  public boolean onInterceptTouchEvent(final MotionEvent ev) {
    return scrollable && super.onInterceptTouchEvent(ev);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Children are measured with the parent's specs, the largest size is taken and raised to the
    // suggested minimum, then forced as EXACTLY; children 300px and 420px high with a minimum of 0
    // give an exact height of 420px.
    if (matchChildWidth || matchChildHeight) {
      int maxWidth = 0;
      int maxHeight = 0;
      for (int i = 0; i < getChildCount(); i++) {
        final View child = getChildAt(i);
        if (child.getVisibility() == GONE) {
          continue;
        }
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        if (matchChildWidth) {
          maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
        }
        if (matchChildHeight) {
          maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
      }

      if (matchChildWidth) {
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
        widthMeasureSpec =
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
      }

      if (matchChildHeight) {
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        heightMeasureSpec =
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
      }
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent ev) {
    return scrollable && super.onTouchEvent(ev);
  }

  public void setScrollable(final boolean scrollableAble) {
    scrollable = scrollableAble;
  }
}
