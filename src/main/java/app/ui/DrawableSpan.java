/*
 * Draws a Drawable in place of a run of text and centers it vertically on that text. The text
 * layout calls getSize to get a width and adjust line metrics, then draw to paint; both obtain the
 * drawable through resolveDrawable.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DrawableSpan extends ReplacementSpan {
   public Drawable drawable;
   public WeakReference<Drawable> drawableRef;
   public Rect padding;
   /**
    * FontMetricsInt buffer, created once on first use by FontMetricsIntFactory and refilled by
    * each draw call.
    */
   public final Lazy metricsHolder;

   public DrawableSpan(Drawable d) {
      this.padding = new Rect();
      this.drawable = d;
      this.metricsHolder = LazyKt.lazy(FontMetricsIntFactory.INSTANCE);
   }

   /**
    * Returns the weakly held drawable while it is reachable; otherwise it falls back to the strong
    * field and wraps that again.
    */
   public final Drawable resolveDrawable() {
      Drawable drawable;
      if (this.drawableRef == null) {
         drawable = null;
      } else {
         drawable = this.drawableRef.get();
      }

      if (drawable == null) {
         drawable = this.drawable;
         this.drawableRef = new WeakReference<>(drawable);
      }

      return drawable;
   }

   @Override
   public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      Drawable d = this.resolveDrawable();
      canvas.save();
      paint.getFontMetricsInt((Paint.FontMetricsInt) this.metricsHolder.getValue());
      Paint.FontMetricsInt metrics = (Paint.FontMetricsInt) this.metricsHolder.getValue();
      // The shift applies to the whole sum, because >> binds looser than + and -, so the drawable
      // is centered on the text's middle. For y 100, ascent -30, descent 8 and height 40:
      // (200+8-30-40)>>1 = 69, so the drawable spans 69 to 109 around the text center 89.
      int transY = y + y + metrics.descent + metrics.ascent - d.getBounds().height() >> 1;
      canvas.translate(this.padding.left + x, transY);
      d.draw(canvas);
      canvas.restore();
   }

   /**
    * When fm is given, top/ascent and descent/bottom are rewritten to cover the drawable height
    * plus vertical padding, lowered by a quarter of the text height. For a 40 px drawable, no
    * padding and 48 px text: mid 20, quarter 12, ascent -32, descent 8. The returned width is
    * bounds.right plus the left and right padding.
    */
   @Override
   public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      Rect bounds = this.resolveDrawable().getBounds();
      if (fm != null) {
         Paint.FontMetricsInt mfm = paint.getFontMetricsInt();
         int height = mfm.bottom - mfm.top;
         int rh = bounds.bottom - bounds.top + this.padding.top + this.padding.bottom;
         int mid = rh / 2;
         int quarter = height / 4;
         int val = mid - quarter;
         fm.top = fm.ascent = -(mid + quarter);
         fm.descent = val;
         fm.bottom = val;
      }

      return bounds.right + this.padding.left + this.padding.right;
   }
}
