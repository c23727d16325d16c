/*
 * Gives a new anti-aliased Paint on every invoke, set to draw text centred on the x coordinate it
 * is given.
 */
package app.ui;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class CenteredPaintFactory extends Lambda<Paint> implements Function0<Paint> {
   public static final CenteredPaintFactory INSTANCE = new CenteredPaintFactory();

   public CenteredPaintFactory() {
      super(0);
   }

   @Override
   public final Paint invoke() {
      Paint paint = new Paint(1);
      paint.setTextAlign(Paint.Align.CENTER);
      return paint;
   }
}
