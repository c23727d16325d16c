package com.daldatia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.ui.GestureDetectorProvider;
import app.ui.ScaledTouchSlopSupplier;
import app.ui.ScrollerProvider;

/**
 * 一个精简的，迷你的 ViewPager
 * <ul>
 * <li/>不支持边界效果
 * <li/>不支持纵向滚动
 * <li/>子控件宽高填满父控件
 * <li/>懒加载实例化
 * </ul>
 */
public final class MViewPager2 extends ViewGroup implements GestureDetector.OnGestureListener {

  /**
   * Rightmost allowed scroll, kept in step with the children in onLayout; with three children 400
   * wide it is 800.
   */
  public int maxScrollX;

  /**
   *  Pager 手势检测器
   */
  public final Lazy gestureDetector = LazyKt.lazy(new GestureDetectorProvider(getContext(), this));

  /**
   *  Pager 平滑滚动器
   */
  public final Lazy scroller = LazyKt.lazy(new ScrollerProvider(getContext()));

  /**
   *  Pager 移动一个最小距离，判定为开始滚动。
   */
  public final Lazy scaledTouchSlop = LazyKt.lazy(new ScaledTouchSlopSupplier(getContext()));

  /**
   *  Touch down 事件的坐标 x
   */
  public float touchDownX;

  /**
   *  Touch down 事件的坐标 y
   */
  public float touchDownY;

  /**
   *  工作页索引
   */
  public int currentPage;

  /**
   *  PageChangeListener 监听器
   */
  public PageChangeListener pageChangeListener;

  /**
   *  interface for listening page changes all.
   */
  public interface PageChangeListener {

    /**
     * New page selected notification.
     *
     * @param index new page position.
     */
    void onPageSelected(final int index);

    /**
     * Page scroller notification.
     *
     * @param index          current page position.
     * @param offset            scroll position divided by the pager width.
     * @param absoluteOffset absolute value of page scroll in screen pixels.
     */
    void onPageScrolled(final int index, final float offset,
                        final int absoluteOffset);
  }

  /**
   * Create Pager.
   */
  public MViewPager2(@NonNull final Context context, @Nullable final AttributeSet attrs) {
    super(context, attrs, 0, 0);
  }

  @Override
  public boolean onDown(final MotionEvent e) {
    return true;
  }

  @Override
  public void onShowPress(final MotionEvent e) {}

  @Override
  public boolean onSingleTapUp(final MotionEvent e) {
    return false;
  }

  /**
   * Notify listener that page of view group has scrolled.
   */
  public final void notifyPageScrolled() {
    final com.daldatia.widget.MViewPager2.PageChangeListener listener = pageChangeListener;
    if (null == listener) {
      return;
    }
    final int scrollX = getScrollX();
    final int width = getWidth();
    // The offset is relative to the whole strip, not to the current page; at scrollX 600 with
    // width 400 it is 1.5. A width of 0 gives NaN or infinity.
    final float offset = scrollX / ((float) width);
    listener.onPageScrolled(currentPage, offset, scrollX);
  }

  /**
   * Scroll view group to specified page.
   *
   * @param page the pageIndex of the screen to scroll to
   */
  public final boolean scrollToPage(final int page) {

    // Out-of-range pages are clamped; with no children the clamp gives -1.
    int toPage = page;
    final int prev = currentPage;

    // Pin Scroll to Boundary
    if (toPage < 0) {
      toPage = 0;
    } else if (getChildCount() <= toPage) {
      toPage = getChildCount() - 1;
    }
    currentPage = toPage;

    // Compute With Absolute Position
    final int dx = (currentPage * getWidth()) - getScrollX();
    // Indicate current screen is already on the target( 100% to target )
    if (dx == 0) {
      return true;
    } else {
      // The animation runs only through computeScroll, which invalidate() schedules.
      getScroller().startScroll(getScrollX(), 0, dx, 0);
    }

    // Redraw so that computeScroll drives the animation
    invalidate();

    // Update if needed
    if (prev != currentPage) {
      final com.daldatia.widget.MViewPager2.PageChangeListener listener = pageChangeListener;
      if (null != listener) {
        listener.onPageSelected(currentPage);
      }
    }
    return true;
  }

  @Override
  public void computeScroll() {
    super.computeScroll();
    if (getScroller().computeScrollOffset()) {
      scrollTo(getScroller().getCurrX(), getScroller().getCurrY());
      notifyPageScrolled();
      invalidate();
    }
  }

  @Override
  public boolean dispatchTouchEvent(final MotionEvent ev) {
    // On down the parent is barred from intercepting, so the pager gets the gesture first.
    final Integer action = ev != null ? ev.getAction() : null;
    if (action != null && action == MotionEvent.ACTION_DOWN) {
      touchDownX = ev.getX();
      touchDownY = ev.getY();
      if (null != getParent()) {
        getParent().requestDisallowInterceptTouchEvent(true);
      }
    }
    if (action != null && action == MotionEvent.ACTION_MOVE) {
      final float dx = ev.getX() - touchDownX;
      final float dy = ev.getY() - touchDownY;
      final boolean mostlyVertical = Math.abs(dx) < Math.abs(dy);

      // By default, disables the interception of the touch event of the parent View.
      // In some special cases, the parent View is allowed to intercept the touch event.
      if (
          // At the start edge
          (getScrollX() <= 0 && (0F < dx || mostlyVertical)
              // At the end edge
              || (maxScrollX <= getScrollX() && (dx < 0F || mostlyVertical)))
      ) {
        if (null != getParent()) {
          getParent().requestDisallowInterceptTouchEvent(false);
        }
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  private int getScaledTouchSlop() {
    return ((Number) scaledTouchSlop.getValue()).intValue();
  }

  private GestureDetector getGestureDetector() {
    return (GestureDetector) gestureDetector.getValue();
  }

  /**
   * Gets the page change listener of view group.
   *
   * @return the currently registered listener for page change events
   */
  public final PageChangeListener getPageChangeListener() { return pageChangeListener; }

  private Scroller getScroller() {
    return (Scroller) scroller.getValue();
  }

  @Override
  public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
                         final float velocityY) {
    // Flings that are mostly vertical are left to others.
    if (Math.abs(velocityX) < Math.abs(velocityY)) {
      return false;
    }
    // A negative X velocity means a drag to the left, so it goes to the next page.
    if (velocityX < 0F && currentPage < getChildCount() - 1) {
      scrollToPage(currentPage + 1);
    } else if (0F < velocityX && currentPage > 0) {
      scrollToPage(currentPage - 1);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
    final int w = getWidth();
    final int h = getHeight();
    for (int i = 0, n = getChildCount(); i < n; i += 1) {
      final View child = getChildAt(i);
      // Each child takes one full pager width, side by side; child i starts at i * w.
      final int left = i * w;
      final int right = (i + 1) * w;
      child.layout(left, 0, right, h);
    }
    final int numOfChildViews = getChildCount();
    // With no children this is -w.
    maxScrollX = w * (numOfChildViews - 1);
  }

  @Override
  public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    final int w = getMeasuredWidth();
    final int h = getMeasuredHeight();
    final int wm = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
    final int hm = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
    // Every child is forced to exactly the pager's size.
    for (int i = 0, n = getChildCount(); i < n; i++) {
      getChildAt(i).measure(wm, hm);
    }
  }

  @Override
  public void onLongPress(@NonNull final MotionEvent e) {}

  @Override
  public boolean onScroll(@NonNull final MotionEvent e1, @NonNull final MotionEvent e2, final float distanceX, final float distanceY) {
    // Mostly vertical scrolls are ignored.
    if (Math.abs(distanceX) < Math.abs(distanceY)) {
      return false;
    }
    final int currentScrollX = getScrollX();
    final int w = getWidth();
    final int numOfChildViews = getChildCount() - 1;

    // 允许的最大可滚动的距离
    final int maxDistanceX = w * numOfChildViews;
    int dx = (int) distanceX;
    // 可滚动范围保护（0, maxDistanceX）
    dx = Math.min(dx, maxDistanceX - currentScrollX);
    dx = Math.max(dx, -currentScrollX);

    // Scrolling Pager
    scrollBy(dx, 0);
    notifyPageScrolled();
    return true;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(@NonNull final MotionEvent event) {
    // The gesture detector gets every event before the snap, so a fling that starts a scroll
    // animation skips the snap.
    getGestureDetector().onTouchEvent(event);
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // Snap to a page when no scroll animation is running.
      if (getScroller().isFinished()) {
        // The page is rebuilt from scrollX and the remainder decides the snap; a remainder of
        // more than half a width moves forward a page, otherwise it stays. A width of 0 throws.
        final int basePage = getScrollX() / getWidth();
        final int ratio = getScrollX() % getWidth();
        scrollToPage((getWidth() / 2) < ratio ? basePage + 1 : basePage);
      }

      // On complete to clicking any item view on the pager...
      if ((getScrollX() % getWidth() == 0)
          && Math.abs(event.getX() - touchDownX) < getScaledTouchSlop()
          && Math.abs(event.getY() - touchDownY) < getScaledTouchSlop()) {
        performClick();
      }
    }
    // True is always returned so the rest of the gesture keeps coming.
    return true;
  }

  /**
   * Set page global change listener.
   *
   * @param listener the listener for page change events
   */
  public final void setPageChangeListener(
      final PageChangeListener listener) {
    pageChangeListener = listener;
  }
}
