/*
 * Supplies a fresh, empty Paint.FontMetricsInt on each invoke; DrawableSpan hands INSTANCE to a
 * lazy, so that span creates a single buffer for draw to refill.
 */
package app.ui;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FontMetricsIntFactory extends Lambda implements Function0 {
   public static final FontMetricsIntFactory INSTANCE;

   @Override
   public Object invoke() {
      return new Paint.FontMetricsInt();
   }

   public FontMetricsIntFactory() {
      super(0);
   }

   static {
      FontMetricsIntFactory factory = new FontMetricsIntFactory();
      INSTANCE = factory;
   }
}
