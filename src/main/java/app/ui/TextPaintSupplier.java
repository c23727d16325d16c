/*
 * Supplies a new TextPaint with Paint.ANTI_ALIAS_FLAG (value 1) on every invoke; INSTANCE is one
 * shared, stateless supplier.
 */
package app.ui;

import android.text.TextPaint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextPaintSupplier extends Lambda implements Function0 {
   public static final TextPaintSupplier INSTANCE = new TextPaintSupplier();

   @Override
   public Object invoke() {
      return new TextPaint(1);
   }

   public TextPaintSupplier() {
      super(0);
   }
}
