/*
 * Creates a vertical LinearGradient between two fixed colors, from y 0 to the text view's height
 * as read when invoke runs; beyond either end, CLAMP repeats the edge color.
 */
package app.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.daldatia.widget.GradientTextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GradientShaderProvider extends Lambda implements Function0 {
   public final GradientTextView textView;

   public GradientShaderProvider(GradientTextView textView) {
      super(0);
      this.textView = textView;
   }

   @Override
   public Object invoke() {
      return new LinearGradient(0.0F, 0.0F, 0.0F, this.textView.getHeight(), -333055, -290048, Shader.TileMode.CLAMP);
   }
}
