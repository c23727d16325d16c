/*
 * Draws a circular progress ring inside the view bounds, starting at 12 o'clock and sweeping
 * clockwise, or counterclockwise when reverse is set. Style 0 strokes the ring with a multicolour
 * sweep gradient around a paused-recording icon. Style 1 writes the percentage text in the middle
 * and applies its white-to-transparent gradient only while indeterminate. In indeterminate mode a
 * repeating animator sets rotationAngle, and onDraw turns the gradient by that angle over a full
 * ring. onLayout fixes the ring bounds and gradient centre, which setIndeterminate and onDraw then
 * reuse.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorvevo.app.kge.R;

import app.audio3.Utils;

import app.omid.Styleable;

public final class ProgressBar extends View {
	
  public static final int DEFAULT_START = 0;
  
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public Paint.Cap strokeCap = Paint.Cap.BUTT;
  public final int style;
  /**
   * Ring thickness in pixels; attribute 6, defaulting to 3 dp.
   */
  public int strokeWidth;
  public boolean indeterminate;
  /**
   * Flips the sign of the sweep angle, so the ring grows counterclockwise.
   */
  public final boolean reverse;
  public ValueAnimator indeterminateAnimator;
  /**
   * Degrees, from -90 up to 270, written by the indeterminate animator and applied as the gradient
   * rotation.
   */
  public float rotationAngle;
  /**
   * arcBounds is inset by half the stroke so the stroke stays inside the view; contentRect is
   * inset by the full stroke and holds the icon or text.
   */
  public final RectF arcBounds = new RectF();
  public final RectF contentRect = new RectF();
  public Bitmap icon;
  public Matrix gradientMatrix;
  public SweepGradient sweepGradient;
  public float centerX;
  public float centerY;
  public String progressText;
  public int max;
  public int progress;
  public Paint.FontMetrics fontMetrics;

  public ProgressBar(Context context, AttributeSet attr) {
    super(context, attr, 0);

    TypedArray typedArray = context.obtainStyledAttributes(attr, Styleable.progressStyleable, 0, 0);

    this.style = typedArray.getInt(7, 0);
    this.indeterminate = typedArray.getBoolean(0, false);

    // Cap attribute values: 0 is BUTT, 1 is ROUND and 2 (the default) is SQUARE; any other value
    // falls back to BUTT.
    int strokeCap = typedArray.getInt(5, 2);
    strokeWidth = typedArray.getDimensionPixelSize(6, Utils.dpToPx(context, 3));
    progress = typedArray.getInt(2, 0);
    max = typedArray.getInt(1, 100);

    final int colorStroke = typedArray.getColor(3, 0xffffffff);
    reverse = typedArray.getBoolean(4, false);

    typedArray.recycle();

    switch (strokeCap) {
      case 0: {
        this.strokeCap = Paint.Cap.BUTT;
        break;
      }

      case 1: {
        this.strokeCap = Paint.Cap.ROUND;
        break;
      }

      case 2: {
        this.strokeCap = Paint.Cap.SQUARE;
        break;
      }
      default: this.strokeCap = Paint.Cap.BUTT;
    }

    paint.setColor(colorStroke);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(this.strokeCap);
    paint.setStrokeWidth(strokeWidth);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(Utils.dpToPx(context, 16));

    // Whatever the attributes held, the view starts at 0 of 100, with matching text.
    progress = 0;
    progressText = "0%";
    max = 100;

    // The SweepGradient is centred at the origin; onLayout and onDraw move it to the view centre
    // with gradientMatrix.
    sweepGradient = new SweepGradient(0, 0, 0 == style ? new int[]{
            0xffde43e0,
            0xff1fa1ff,
            0xff5289f7,
            0xffde43e0,
    } : new int[]{
            0xffffffff,
            0,
    }, null);
    gradientMatrix = new Matrix();

    if (1 == style) {
      // Read only for style 1, the only style that draws text.
      fontMetrics = paint.getFontMetrics();
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    if (0 == style) {
      icon = BitmapFactory.decodeResource(getResources(), R.drawable.kuro_ktv_rec_pause_rec_btn);
    }

    // Clears the flag first, because setIndeterminate returns early when the value is unchanged;
    // this recreates the animator after construction or a re-attach.
    if (indeterminate && null == indeterminateAnimator) {
      indeterminate = false;
      setIndeterminate(true);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    if (null != indeterminateAnimator) {
      indeterminateAnimator.cancel();
    }
    indeterminateAnimator = null;

    Utils.recycleBitmap(icon);
    icon = null;
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // Converts the layout bounds to the view's own coordinates starting at 0,0.
    arcBounds.set(left, top, right, bottom);
    arcBounds.offsetTo(0,0);

    contentRect.set(arcBounds);

    centerX = arcBounds.centerX();
    centerY = arcBounds.centerY();

    // Integer halving; a 3 px stroke gives an inset of 1.
    float w = strokeWidth >> 1;

    arcBounds.inset(w, w);
    contentRect.inset(strokeWidth, strokeWidth);

    if (0 == style) {
      if (null != gradientMatrix) {
        gradientMatrix.setTranslate(centerX, centerY);
      }
      if (null != sweepGradient) {
        sweepGradient.setLocalMatrix(gradientMatrix);
      }
      paint.setShader(sweepGradient);
    }
  }
  
  @Override
  public void onDraw(Canvas canvas) {
	  if(null != icon)
		  canvas.drawBitmap(icon, null, contentRect, paint);
    // Indeterminate mode draws a full ring and shows motion only through the rotating gradient.
    final int progress;
    if (indeterminate) {
      int fullProgress = 100;
      progress = fullProgress;
      if (null != gradientMatrix) {
        gradientMatrix.reset();
      }

      if (null != gradientMatrix) {
        gradientMatrix.setTranslate(centerX, centerY);
      }
      if (null != gradientMatrix) {
        gradientMatrix.postRotate(rotationAngle, centerX, centerY);
      }
      if (null != sweepGradient) {
        sweepGradient.setLocalMatrix(gradientMatrix);
      }
      paint.setShader(sweepGradient);
      
    } else {
      progress = this.progress;
    }

    paint.setStyle(Paint.Style.STROKE);

    // The ring starts at -90 degrees (the top). Progress 25 of 100 sweeps 90 degrees, and reverse
    // makes it -90.
    float angle = 360 * progress * 1f / max * (reverse ? -1 : 1);

    canvas.drawArc(arcBounds, -90, angle, false, paint);
    if (1 == style) {
      paint.setStyle(Paint.Style.FILL);
      paint.setShader(null);
      float x = contentRect.centerX();
      // Places the baseline so the text's ascent-to-descent box is centred vertically in
      // contentRect.
      float y = (contentRect.bottom + contentRect.top - fontMetrics.bottom - fontMetrics.top) * 0.5f;
      String text = progressText;
      
      canvas.drawText(text, x, y, paint);
    }
  }
  
  private int getProgressI() {
		return indeterminate ? 100 : progress;
	}

	public final int getMax() {
		return max;
	}

	public final int getProgress() {
		return progress;
	}

  /**
   * The number of the progress should be between 0 and the max number.
   */
  public final void setProgress(int progress) {
    // Clamped to [0, max], so -5 becomes 0 and 150 of 100 becomes 100. The redraw uses invalidate
    // on the main thread and postInvalidate on any other thread.
    this.progress = Utils.clampInt(progress, 0, max);
    if (1 == style) {
      progressText = new StringBuilder().append(this.progress).append('%').toString();
    }
    
    if (Looper.myLooper() == Looper.getMainLooper()) {
      invalidate();
    } else {
      postInvalidate();
    }
  }

  /**
   * Sets a indeterminate mode.
   */
  public final void setIndeterminate(boolean b) {
    if (indeterminate == b) {
      return;
    }

    indeterminate = b;
    if (indeterminate) {
      paint.setShader(sweepGradient);
      paint.setStrokeCap(Paint.Cap.ROUND);
      
      // One rotation from -90 to 270 per second, linear and repeated without end; each frame goes
      // through onUpdateIndeterminateAnimation.
      indeterminateAnimator = ValueAnimator.ofFloat(-90, 270);
      if (null != indeterminateAnimator) {
        indeterminateAnimator.setDuration(1000);
        indeterminateAnimator.setInterpolator(new LinearInterpolator());
        indeterminateAnimator.setRepeatCount(-1);
        indeterminateAnimator.setRepeatMode(ValueAnimator.RESTART);
        indeterminateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(final ValueAnimator animation) {
            onUpdateIndeterminateAnimation((Float) animation.getAnimatedValue());
          }
        });
        indeterminateAnimator.start();
      }
    } else {
      if (null != indeterminateAnimator) {
        indeterminateAnimator.cancel();
      }
      indeterminateAnimator = null;

      // Leaving indeterminate mode restores the unrotated gradient for style 0, removes the shader
      // for style 1 and returns to the configured cap.
      if (0 == style) {
        gradientMatrix.setTranslate(centerX, centerY);
        sweepGradient.setLocalMatrix(gradientMatrix);
      }
      paint.setShader(0 == style ? sweepGradient : null);
      paint.setStrokeCap(strokeCap);
      postInvalidate();
    }
  }

  private void onUpdateIndeterminateAnimation(float value) {
    rotationAngle = value;
    postInvalidate();
  }

  public final void setMax(int max) {
    // Only stores the value: the current progress is not re-clamped, and the new max applies from
    // the next draw or setProgress.
    this.max = max;
  }

}
