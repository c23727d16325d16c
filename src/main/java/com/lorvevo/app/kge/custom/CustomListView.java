/*
 * A ListView that can leave touches over one given view alone and can measure itself to its full
 * content height. onInterceptTouchEvent declines to intercept when the raw touch point lies
 * strictly inside lrcView's on-screen rectangle, leaving that gesture to lrcView. When scrollAble
 * is false, onMeasure swaps the height spec for a very large AT_MOST bound so the list measures
 * its rows instead of taking the parent's height, and setScrollAble requests layout so the change
 * takes effect.
 */
package com.lorvevo.app.kge.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class CustomListView extends ListView {

  public boolean scrollAble = true;
  public View    lrcView;

  public CustomListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOverScrollMode(OVER_SCROLL_NEVER);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (lrcView != null) {
      final float x = ev.getRawX();
      final float y = ev.getRawY();
      final int[] location = new int[2];
      lrcView.getLocationOnScreen(location);
      final int left = location[0];
      final int right = left + lrcView.getWidth();
      final int top = location[1];
      final int bottom = top + lrcView.getHeight();

      final boolean inside = (left < x && x < right && top < y && y < bottom);
      if (inside) return false;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int adjHeight = heightMeasureSpec;
    if (!scrollAble) {
      adjHeight = MeasureSpec.makeMeasureSpec(0x1fffffff, MeasureSpec.AT_MOST);
    }
    super.onMeasure(widthMeasureSpec, adjHeight);
  }

  public void setLrcView(View view) {
    lrcView = view;
  }

  public void setScrollAble(boolean scrollAble) {
    this.scrollAble = scrollAble;
    requestLayout();
  }
}
