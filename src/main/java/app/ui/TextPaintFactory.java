/*
 * Supplies a new anti-aliased TextPaint (flag 1 is Paint.ANTI_ALIAS_FLAG) on each invoke; the
 * static initializer creates the one shared INSTANCE.
 */
package app.ui;

import android.text.TextPaint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextPaintFactory extends Lambda implements Function0 {
   public static final TextPaintFactory INSTANCE;

   @Override
   public Object invoke() {
      return new TextPaint(1);
   }

   public TextPaintFactory() {
      super(0);
   }

   static {
      TextPaintFactory factory = new TextPaintFactory();
      INSTANCE = factory;
   }
}
