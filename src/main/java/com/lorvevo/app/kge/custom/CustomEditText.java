/*
 * An EditText that tells a PositionCallback which compound drawable was tapped.
 * setCompoundDrawables stores the four drawables it is given, and onTouchEvent checks them on
 * ACTION_DOWN, bottom first, then top, left and right. Top and bottom hits report the side and let
 * the superclass handle the press as usual; a left or right hit with a callback set becomes
 * ACTION_CANCEL and is returned as false so the text field never sees it.
 */
package com.lorvevo.app.kge.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import app.callback.PositionCallback;

public class CustomEditText extends EditText {

  public int touchX;
  public int touchY;
  /**
   * May be null; then no side is reported and left or right hits fall through to the superclass.
   */
  public PositionCallback drawableClickListener;

  public Drawable leftDrawable;
  public Drawable rightDrawable;
  public Drawable topDrawable;
  public Drawable bottomDrawable;

  public CustomEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void finalize() throws Throwable {
    rightDrawable = null;
    bottomDrawable = null;
    leftDrawable = null;
    topDrawable = null;
    super.finalize();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      touchX = (int) event.getX();
      touchY = (int) event.getY();

      // The touch point, relative to this view, is tested against the drawable's bounds rect as
      // stored.
      if (bottomDrawable != null && bottomDrawable.getBounds().contains(touchX, touchY) ) {

        if (drawableClickListener != null) {
          drawableClickListener.onPosition(PositionCallback.Position.BOTTOM);
        }

        return super.onTouchEvent(event);
      }
      if (topDrawable != null && topDrawable.getBounds().contains(touchX, touchY) ) {

        if (drawableClickListener != null) {
          drawableClickListener.onPosition(PositionCallback.Position.TOP);
        }

        return super.onTouchEvent(event);
      }

      if (leftDrawable != null) {
        // 点击的 border
        Rect bounds = leftDrawable.getBounds();
        int x, y;
        // 13dp converted to pixels with rounding; at density 2 this gives (int) 26.5 = 26.
        int dim = (int) (13 * getResources().getDisplayMetrics().density + 0.5);
        x = touchX;
        y = touchY;
        // On a miss the point is shifted up and left by dim, keeping the raw coordinate wherever
        // the shift gives 0 or less, and y is clamped down to x if x is smaller. With touch
        // (30,80) and dim 26: x=4, y=54, so (4,4) is tested.
        if (!bounds.contains(x, y)) {
          x = touchX - dim;
          y = touchY - dim;
          if (x <= 0) x = touchX;
          if (y <= 0) y = touchY;
          if (x < y) {
            y = x;
          }
        }
        if (bounds.contains(x, y) && drawableClickListener != null) {
          drawableClickListener.onPosition(PositionCallback.Position.LEFT);
          event.setAction(MotionEvent.ACTION_CANCEL);
          return false;
        }
      }

      if (rightDrawable != null) {
        Rect bounds = rightDrawable.getBounds();
        int         x,
                    y;
        // Here 13 is raw pixels: border measures from touchX+13 to the view's right edge and gets
        // 13 back when it is 0 or below. For width 400 and touch (390,10): border = -3 becomes 10,
        // y = -3 falls back to 10, testing (10,10).
        x = touchX + 13;
        y = touchY-13;
        int border = getWidth()-x;
        if (border <= 0) border += 13;
        if (y <= 0) y = touchY;
        if (bounds.contains(border, y) && drawableClickListener != null) {
          drawableClickListener.onPosition(PositionCallback.Position.RIGHT);
          event.setAction(MotionEvent.ACTION_CANCEL);
          return false;
        }
        // A right drawable that was missed passes the press to the superclass like any ordinary
        // touch.
        return super.onTouchEvent(event);
      } else {
        return super.onTouchEvent(event);
      }
    }
    return super.onTouchEvent(event);
  }

  @Override
  public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
    // A null argument removes that drawable, so it is no longer hit-tested.
    leftDrawable = left;
    rightDrawable = right;
    topDrawable = top;
    bottomDrawable = bottom;

    super.setCompoundDrawables(left, top, right, bottom);
  }

  public void setDrawableClickListener(PositionCallback listener) {
    drawableClickListener = listener;
  }
}
