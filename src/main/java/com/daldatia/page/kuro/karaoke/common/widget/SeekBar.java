/*
 * A horizontal slider view that maps a touch position onto an integer progress between min and
 * max, optionally snapped to stepSize, and draws it in one of four styles chosen by styleMode.
 * setStyleMode sets the text size and label area height. onMeasure sizes thumbRect and the view
 * height for the style. onLayout derives bounds, trackRect and stepWidth from thumbRect, and
 * onDraw reads all of them, so a measure and layout pass must come before the first useful draw.
 * Touches go through dispatchTouchEvent into setProgress, which stores the value, requests a
 * redraw and notifies the ChangeListener, while a TextFormatter, if set, supplies the label.
 */
package com.daldatia.page.kuro.karaoke.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvevo.app.kge.R;

import app.audio3.Utils;

import java.util.Locale;

public final class SeekBar extends View {

  /**
   * Receives drag start and stop and every progress request; calls made from dispatchTouchEvent
   * always pass fromUser as true.
   */
  public interface ChangeListener {
    void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    void onStartTrackingTouch(SeekBar seekBar);

    void onStopTrackingTouch(SeekBar seekBar);
  }

  /**
   * Supplies the label text for onDraw; formatLabel gets the view tag, the position as a fraction
   * of the range, and the raw progress with its bounds.
   */
  public interface TextFormatter {
    String formatLabel(Object tag, float fraction, int progress, int min, int max);

    String formatTag(Object tag);
  }

  /**
   * Style codes matched against styleMode. Any other value makes onDraw draw nothing, while
   * onMeasure and onLayout still size the view like the raise-half styles.
   */
  private static final int STYLE_NORMAL = 0x100;
  private static final int STYLE_SOLID_RAISE_HALF = 0x101;
  private static final int STYLE_LINE_RAISE_HALF = 0x102;
  private static final int STYLE_LINE_POINT = 0x103;

  /**
   * Read only in STYLE_NORMAL, where it draws a short mark above and below the track at each step
   * from min to max.
   */
  public final boolean drawTicks;
  public float textSize;
  public float strokeWidth;
  public float bottomGap;
  public float labelAreaHeight;
  public int[] colors;
  public Paint paint;
  public Paint.FontMetrics fontMetrics;
  public TextFormatter textFormatter;
  public ChangeListener changeListener;
  public Bitmap thumbBitmap;
  public Shader gradientShader;
  public Matrix gradientMatrix;

  public int max;
  public int min;
  public int progress;
  public int stepSize;
  /**
   * Number of bars in the raise-half styles and the divisor base for stepWidth and the bar index;
   * it needs to be at least 2, since stepCount - 1 is used as a divisor.
   */
  public int stepCount = 11;
  public int styleMode;
  public RectF bounds;
  public RectF trackRect;
  public RectF thumbRect;
  /**
   * Horizontal spacing between raise-half bars, computed in onLayout.
   */
  public float stepWidth;

  public SeekBar(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    TypedArray styledAttrs = context
        .obtainStyledAttributes(attrs, R.styleable.SeekBar, 0, 0);
    // Attribute indices 0 to 2 of R.styleable.SeekBar; the fallbacks match the field defaults.
    styleMode = styledAttrs.getInt(1, STYLE_NORMAL);
    stepCount = styledAttrs.getInt(0, 11);
    drawTicks = styledAttrs.getBoolean(2, false);
    styledAttrs.recycle();

    // setStyleMode overwrites textSize for the normal and raise-half styles, so only
    // STYLE_LINE_POINT keeps this 13dp value.
    textSize = Utils.dpToPx(context, 13.0F);
    strokeWidth = Utils.dpToPx(context, 3.0F);
    bottomGap = Utils.dpToPx(context, 4.0F);
    colors = new int[5]; //0 text/ticks 1 line foreground 2 line background 3 inactive bars 4 thumb
    colors[0] = 0xFFA4A4A4;
    colors[1] = getContext().getColor(R.color.color_1_0_button_01);
    colors[2] = getContext().getColor(R.color.color_1_0_button_05);
    colors[3] = 0xFF494551;
    colors[4] = 0xFFFFFFFF;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(colors[0]);
    paint.setTextSize(textSize);
    paint.setStrokeCap(Paint.Cap.ROUND);
    fontMetrics = paint.getFontMetrics();

    // The gradient spans just 0.01px and clamps, so it acts as a hard edge: everything left of its
    // start takes colors[1] and everything right takes colors[2]. onDraw moves that edge to the
    // thumb with gradientMatrix.
    gradientShader = new LinearGradient(0, 0, 0.01F, 0,
        colors[1],
        colors[2],
        Shader.TileMode.CLAMP);
    gradientMatrix = new Matrix();

    max = 100;
    min = 0;
    progress = 0;
    stepSize = 1;

    bounds = new RectF();
    trackRect = new RectF();
    thumbRect = new RectF();
    // Runs last because it writes into paint and fontMetrics, which must already exist.
    setStyleMode(styleMode);
  }

  /**
   * Values outside [min, max] or equal to the current one are ignored. With stepSize 5 and current
   * 10, a request for 15 or for an end value is stored, but 13 is not.
   */
  public void setProgress(int progress, boolean fromUser) {
    int current = this.progress;
    if (progress != current) {
      if (progress >= min) {
        if (progress <= max) {
          // with a step size, only values on the step grid (or the ends) are applied
          if (stepSize < 2 || progress == min || progress == max
              || (progress - current) % stepSize == 0) {
            this.progress = progress;
            postInvalidate();
          }
          if (changeListener != null) {
            changeListener.onProgressChanged(this, progress, fromUser);
          }
        }
      }
    }
  }

  /**
   * Returns this for chaining. STYLE_LINE_POINT leaves textSize and labelAreaHeight as they were,
   * and nothing here asks for a new measure pass.
   */
  public SeekBar setStyleMode(int styleMode) {
    this.styleMode = styleMode;
    switch (styleMode) {
      case STYLE_NORMAL:
        textSize = Utils.dpToPx(getContext(), 13.0F);
        labelAreaHeight = Utils.dpToPx(getContext(), 23.0F);
        break;
      case STYLE_SOLID_RAISE_HALF:
      case STYLE_LINE_RAISE_HALF:
        textSize = Utils.dpToPx(getContext(), 11.0F);
        labelAreaHeight = Utils.dpToPx(getContext(), 23.0F);
        break;
      default:
        break;
    }
    // Refills the shared metrics in place so onMeasure's height and onDraw's baselines follow the
    // new size.
    paint.setTextSize(textSize);
    paint.getFontMetrics(fontMetrics);
    return this;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (isEnabled()) {
      // The offset from the track's left edge is clamped to [0, width] and scaled to the range.
      // Example: min 0, max 100, track left 20, width 200, x 120 gives 100 / 200 * 100 = 50.
      int newProgress = Math.round(Utils.clampFloat(event.getX() - trackRect.left,
          0,
          trackRect.width()) / trackRect.width() * (max - min)
          + min);
      if (stepSize > 1) {
        // Rounds to the nearest multiple of stepSize counted from zero, not from min. With
        // stepSize 5, 12 gives (12 + 2) / 5 * 5 = 10, and 13 gives 15.
        newProgress = (newProgress + (stepSize / 2)) / stepSize * stepSize;
      }

      // Stops parent scroll containers from taking over the gesture.
      getParent().requestDisallowInterceptTouchEvent(true);
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          if (changeListener != null) {
            changeListener.onStartTrackingTouch(this);
          }
          if (stepSize > 1) {
            setProgress(newProgress, true);
          } else {
            setProgress(newProgress, true);
          }
          return true;
        // Up and cancel only notify the listener, then fall through to the default dispatch below.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          if (changeListener != null) {
            changeListener.onStopTrackingTouch(this);
          }
          break;
        case MotionEvent.ACTION_MOVE:
          setProgress(newProgress, true);
          return true;
        default:
          break;
      }
    }

    return super.dispatchTouchEvent(event);
  }

  public int getProgress() {
    return progress;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Decoded on attach for the raise-half thumb. onMeasure uses its size when it is already
    // decoded.
    thumbBitmap = BitmapFactory
        .decodeResource(getResources(), R.drawable.kuro_zhishi_red);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Released on detach; attaching again decodes a fresh copy.
    Utils.recycleBitmap(thumbBitmap);
    thumbBitmap = null;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Fraction of the range covered; max must differ from min.
    float fg = 1.0F * (progress - min) / (max - min);
    float left = trackRect.left + fg * trackRect.width();
    // Thumb x plus one stroke width; it marks the gradient edge and positions the thumb.
    float lineLeft = left + strokeWidth;
    // Shadows the field with the bar index of the value. For stepCount 11 and fg 0.55, (int) 5.5
    // gives 5. The label below still reads this.progress.
    int progress = (int) (fg * (stepCount - 1));
    int progressL = progress;
    int progressR = progressL;
    int centerStep = stepCount / 2;
    float barLeft = strokeWidth * 0.5F + trackRect.left;
    paint.setStyle(Paint.Style.STROKE);
    switch (styleMode) {
      case STYLE_NORMAL:
        if (isEnabled()) {
          // Moves the gradient's edge to lineLeft so the track left of the thumb takes the
          // foreground colour.
          gradientMatrix.setTranslate(lineLeft, 0);
          gradientShader.setLocalMatrix(gradientMatrix);
          paint.setShader(gradientShader);
        } else {
          paint.setShader(null);
          paint.setColor(0xFF8C8C8C);
        }
        canvas.drawLine(trackRect.left,
            trackRect.centerY(),
            trackRect.right,
            trackRect.centerY(),
            paint);
        if (drawTicks) {
          // stepSize must be positive for this loop to end.
          for (int x = min; x <= max; x += stepSize) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[0]);
            // Each tick spans from a third to a half of the track height away from the centre
            // line.
            float pointH = trackRect.height() / 3;
            // Tick x is the fraction of the range scaled by the track width.
            float lineX = trackRect.width()
                * (x - min)
                / (max - min);
            canvas.drawLine(trackRect.left + lineX,
                trackRect.centerY() - pointH,
                trackRect.left + lineX,
                trackRect.centerY() - pointH * 1.5F,
                paint);
            canvas.drawLine(trackRect.left + lineX,
                trackRect.centerY() + pointH,
                trackRect.left + lineX,
                trackRect.centerY() + pointH * 1.5F,
                paint);
          }
        }
        break;
      case STYLE_SOLID_RAISE_HALF:
      case STYLE_LINE_RAISE_HALF:
        for (int x = 0; x < stepCount; x++) {
          // lineH is an inset from the top, so the centre bar is shortest. Example: stepCount 11,
          // height 50, lineHalfH 40: bar 5 has lineH 40 and is 10 tall, while bar 0 has lineH 40 -
          // 5 * 2 / 11 * 40 ≈ 3.6 and is about 46 tall.
          float lineHalfH = trackRect.height() * 0.8F;
          float lineH = lineHalfH - Math.abs(x - (stepCount / 2)) * 2.0F
              / stepCount * lineHalfH;
          boolean isFill = STYLE_SOLID_RAISE_HALF == styleMode;
          if (isFill) {
            lineH *= 0.5F;
          }
          float lineTop = trackRect.top + lineH;
          // The solid style halves lineH and insets the bottom by the same amount, centring each
          // bar vertically.
          float lineBottom = trackRect.bottom - (isFill ? lineH : 0);
          // Lights the bars between the value's index and the centre. With centre 5, index 2
          // lights bars 2 to 5 and index 8 lights bars 5 to 8.
          if (progressL <= x && x <= centerStep || centerStep <= x && x <= progressR) {
            paint.setColor(colors[1]);
          } else {
            paint.setColor(colors[3]);
          }
          canvas.drawLine(barLeft, lineTop, barLeft, lineBottom, paint);
          barLeft += stepWidth;
        }
        break;
      case STYLE_LINE_POINT:
        paint.setShader(null);
        paint.setColor(colors[2]);
        canvas.drawLine(trackRect.left,
            trackRect.centerY(),
            trackRect.right,
            trackRect.centerY(),
            paint);
        paint.setColor(colors[1]);
        // The foreground segment runs between the centre and lineLeft, so it grows out from the
        // middle toward the thumb.
        canvas.drawLine(Math.min(lineLeft, trackRect.centerX()),
            trackRect.centerY(),
            Math.max(lineLeft, trackRect.centerX()),
            trackRect.centerY(),
            paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colors[4]);
        // Two concentric circles mark the centre: an outer ring in colors[4] and an inner dot in
        // colors[1].
        canvas.drawCircle(trackRect.centerX(),
            trackRect.centerY(),
            thumbRect.height() * 0.4F,
            paint);
        paint.setColor(colors[1]);
        canvas.drawCircle(trackRect.centerX(),
            trackRect.centerY(),
            thumbRect.height() * 0.3F,
            paint);
        break;
      default:
        break;
    }

    paint.setShader(null);
    paint.setStyle(Paint.Style.FILL);
    switch (styleMode) {
      case STYLE_NORMAL:
      case STYLE_LINE_POINT:
        // A disabled normal slider draws no thumb.
        if (styleMode == STYLE_NORMAL && !isEnabled()) {
          break;
        }

        paint.setColor(colors[4]);
        // Centres the rounded thumb at lineLeft minus half a stroke.
        thumbRect.offsetTo(lineLeft - thumbRect.width() * 0.5F - strokeWidth * 0.5F,
            thumbRect.top);
        canvas.drawRoundRect(thumbRect,
            thumbRect.height() * 0.5F,
            thumbRect.height() * 0.5F,
            paint);
        break;
      case STYLE_LINE_RAISE_HALF:
      case STYLE_SOLID_RAISE_HALF:
        // The raise-half thumb snaps to the bar index rather than the exact value. Index 5 of 11
        // on a 200-wide track sits 100 past the left edge, plus one stroke.
        float thumbStartX = progress * 1.0F / (stepCount - 1) * trackRect.width()
            + trackRect.left + strokeWidth;
        thumbRect.offsetTo(thumbStartX - thumbRect.width() * 0.5F - strokeWidth * 0.5F,
            thumbRect.top);
        canvas.drawBitmap(thumbBitmap, null, thumbRect, null);
        break;
      default:
        break;
    }

    // With no formatter there is no label; a disabled view shows "OFF" instead of the formatter's
    // text.
    String formattedProgress = textFormatter == null
        ? null : isEnabled() ? textFormatter
            .formatLabel(getTag(), fg, this.progress, min, max) : "OFF";

    if (formattedProgress != null) {
      float textX = 0;
      float textY = 0;
      Paint.Align align = Paint.Align.CENTER;
      switch (styleMode) {
        case STYLE_NORMAL:
          align = Paint.Align.RIGHT;
          paint.setTextAlign(align);
          paint.setColor(colors[0]);
          textX = bounds.right;
          // This baseline puts the middle of the font's top-to-bottom box on the track's vertical
          // centre, with the text right-aligned at the view's right edge.
          textY = trackRect.top
              + trackRect.bottom
              - fontMetrics.bottom
              - fontMetrics.top;
          textY *= 0.5F;
          break;
        case STYLE_LINE_RAISE_HALF:
        case STYLE_SOLID_RAISE_HALF:
          paint.setTextAlign(align);
          paint.setColor(colors[4]);
          textX = thumbRect.centerX();
          // The same centring on the thumb, so the label sits on top of the thumb bitmap.
          textY = thumbRect.top
              + thumbRect.bottom
              - fontMetrics.bottom
              - fontMetrics.top;
          textY *= 0.5F;
          break;
        default:
          break;
      }
      // STYLE_LINE_POINT never draws its label.
      switch (styleMode) {
        case STYLE_NORMAL:
        case STYLE_LINE_RAISE_HALF:
        case STYLE_SOLID_RAISE_HALF:
          canvas.drawText(formattedProgress, textX, textY, paint);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    bounds.set(left, top, right, bottom);
    // Converts from parent coordinates to the view's own.
    bounds.offset(-left, -top);
    // The horizontal inset of half a thumb plus half a stroke keeps the thumb inside the view at
    // both ends.
    bounds.inset((thumbRect.width() + strokeWidth) * 0.5F,
        (getPaddingTop() + getPaddingBottom()) * 0.5F);

    trackRect.set(bounds);
    // Taken before the normal style trims the right side, so bar spacing uses the full width.
    stepWidth = trackRect.width() / (stepCount - 1);

    if (STYLE_NORMAL == styleMode || STYLE_LINE_POINT == styleMode) {
      // The normal style reserves room on the right for a label as wide as "100%" plus 10%, and
      // for half a thumb.
      float percentW = paint.measureText("100%");
      if (STYLE_NORMAL == styleMode) {
        trackRect.right -= thumbRect.width() * 0.5F + percentW * 1.1F;
      }
      thumbRect.offsetTo(thumbRect.left, trackRect.centerY() - thumbRect.height() * 0.5F);
    } else {
      // Raise-half styles put the thumb row below the bars, bottomGap further down.
      trackRect.bottom -= thumbRect.height();
      thumbRect.offsetTo(thumbRect.left, trackRect.bottom + bottomGap);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Uses the spec's width whatever its mode; only the height is computed.
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height;
    if (STYLE_NORMAL == styleMode || STYLE_LINE_POINT == styleMode) {
      height = (int) (fontMetrics.bottom - fontMetrics.top);
      thumbRect.set(0,
          0,
          Utils.dpToPx(getContext(), 22.0F),
          Utils.dpToPx(getContext(), 12.0F));
    } else {
      float w = 28;
      float h = 36;
      if (thumbBitmap != null) {
        w = thumbBitmap.getWidth();
        h = thumbBitmap.getHeight();
      }
      // The thumb is 1.5 × textSize wide, and its height keeps the bitmap's aspect ratio, or 28:36
      // before the bitmap is decoded.
      thumbRect.set(0, 0, textSize * 1.5F, textSize * 1.5F * h / w);
      // Thumb height plus two gaps plus the label area.
      height = (int) (thumbRect.height() + bottomGap * 2 + labelAreaHeight);
    }
    setMeasuredDimension(width, getPaddingTop() + height + getPaddingBottom());
  }

  /**
   * Formats the fraction as a whole percentage, so 0.456 becomes "46%"; formatTag yields null.
   */
  public static class DefaultTextFormatter implements TextFormatter {

    @Override
    public String formatTag(Object tag) {
      return null;
    }

    @Override
    public String formatLabel(Object tag, float fraction, int progress, int min, int max) {
      return String.format(Locale.getDefault(), "%.0f%%", fraction * 100F);
    }
  }
}
