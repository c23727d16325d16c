/*
 * Replaces a run of text with the same text drawn at iconSize over a drawable. getSize measures
 * the text at iconSize plus both margins, and stores that width and a vertical offset in fields.
 * draw reads those fields, so it depends on getSize having run first for the same text. Null text
 * gives zero width and draws nothing.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class IconSpan extends ReplacementSpan {
   public final Drawable drawable;
   public final int leftMargin;
   public final int rightMargin;
   public final float iconSize;
   /**
    * Created once, on first use, then refilled in every draw call, so no metrics object is made
    * per frame.
    */
   public final Lazy fontMetrics$delegate;
   public float textWidth;
   public float verticalOffset;

   public IconSpan(Drawable drawable, int leftMargin, int rightMargin, float iconSize) {
      this.drawable = drawable;
      this.leftMargin = leftMargin;
      this.rightMargin = rightMargin;
      this.iconSize = iconSize;
      this.fontMetrics$delegate = LazyKt.lazy(FontMetricsFactory.INSTANCE);
   }

   @Override
   public void draw( Canvas canvas,  CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      if(text != null) {
         Drawable drawable = this.drawable;
         if (drawable != null) {
            // The drawable is 1.5 times iconSize tall; for example, iconSize 20 gives 30 pixels.
            float halfIconTextHeight = this.iconSize * (float) 1.5;
            // textWidth already holds both margins, so the drawable spans the whole measured
            // width.
            drawable.setBounds(0, 0, (int) this.textWidth, (int) halfIconTextHeight);
            paint.getFontMetricsInt((Paint.FontMetricsInt)this.fontMetrics$delegate.getValue());
            Paint.FontMetricsInt metrics = (Paint.FontMetricsInt)this.fontMetrics$delegate.getValue();
            // centre the drawable vertically on the text line
            int drawableTop = metrics.descent + y + y + metrics.ascent - drawable.getBounds().height() >> 1;
            // The shift binds after the sums, so drawableTop is (2y + ascent + descent - height)
            // >> 1. For example, y=100, ascent=-30, descent=10 and height 30 give 75.
            float drawableY = (float)drawableTop + this.verticalOffset;
            canvas.save();
            canvas.translate(x, drawableY);
            drawable.draw(canvas);
            canvas.restore();
         }

         // The text starts leftMargin pixels in, and its baseline moves by the same offset as the
         // drawable.
         canvas.drawText(text, start, end, x + this.leftMargin, (float)y + this.verticalOffset, paint);
      }
   }

   @Override
   public int getSize( Paint paint,  CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      float textSize = 0.0F;
      int size = 0;
      if(text != null) {
         textSize = paint.getTextSize();
         // Measuring uses iconSize, not the surrounding text size.
         paint.setTextSize(this.iconSize);
         // Half the size difference. For example, iconSize 30 over 20-pixel text gives an offset
         // of 5.
         this.verticalOffset = (this.iconSize - textSize) * 0.5F;
         this.textWidth = paint.measureText(text, start, end) + (float)this.leftMargin + (float)this.rightMargin;
         size = (int)this.textWidth;
      }

      return size;
   }
}
