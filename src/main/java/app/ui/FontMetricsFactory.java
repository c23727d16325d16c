/*
 * Gives a new, empty Paint.FontMetricsInt. IconSpan uses it as the lazy source of its reusable
 * metrics holder.
 */
package app.ui;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class FontMetricsFactory extends Lambda<Paint.FontMetricsInt> implements Function0<Paint.FontMetricsInt> {
   public static final FontMetricsFactory INSTANCE = new FontMetricsFactory();

   public FontMetricsFactory() {
      super(0);
   }

   @Override
   public final Paint.FontMetricsInt invoke() {
      return new Paint.FontMetricsInt();
   }
}
