/*
 * A ViewPager placed inside a scrolling parent that keeps horizontal swipes for itself until it
 * reaches its first or last page. On ACTION_DOWN it stops the parent from intercepting; on
 * ACTION_MOVE it lets the parent take over when the gesture is mostly vertical or pushes past an
 * end page. It never intercepts while the giftItemLongClick preference is true.
 */
package com.lorvevo.app.kge.custom;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.util.GamePrefs;

public class ChildViewPager extends ViewPager {

  /**
   * Point of the last ACTION_DOWN, compared with the current point to find the gesture's main axis
   * and direction.
   */
  public PointF downPoint    = new PointF();
  public PointF currentPoint = new PointF();

  public ChildViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (GamePrefs.getBoolean2("giftItemLongClick", false)) {
      return false;
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    currentPoint.x = ev.getX();
    currentPoint.y = ev.getY();
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      downPoint.x = ev.getX();
      downPoint.y = ev.getY();
      // 设置触摸不会传递到scrollView
      // 这一行是防止事件传递给viewpager的父容器
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    if (ev.getAction() == MotionEvent.ACTION_MOVE) {
      currentPoint.x = ev.getX();
      currentPoint.y = ev.getY();
      // E.g. down at (100,50), move to (160,60): dx 60 beats dy 10 and points right, so the parent
      // gets the gesture only on page 0.
      if (Math.abs(currentPoint.x - downPoint.x) > Math.abs(currentPoint.y - downPoint.y)) {
        if (currentPoint.x > downPoint.x) {
          // 把事情交给ScrollView
          if (getCurrentItem() == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
          }
        } else {
          // 把事情交给ScrollView
          if (getCurrentItem() == getAdapter().getCount() - 1) {
            getParent().requestDisallowInterceptTouchEvent(false);
          }
        }
      } else {
        getParent().requestDisallowInterceptTouchEvent(false);
      }
    }
    return super.onTouchEvent(ev);
  }
}
