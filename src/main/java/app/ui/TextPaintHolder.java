/*
 * Creates a new anti-aliased TextPaint on every invoke, with flag 1 being Paint.ANTI_ALIAS_FLAG;
 * nothing is held between calls.
 */
package app.ui;

import android.text.TextPaint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextPaintHolder extends Lambda implements Function0 {
   public static final TextPaintHolder INSTANCE = new TextPaintHolder();

   @Override
   public Object invoke() {
      return new TextPaint(1);
   }

   public TextPaintHolder() {
      super(0);
   }
}
