/*
 * Creates a fresh SimpleDateFormat with pattern yyyy-MM-dd HH:mm:ss in the device default locale
 * on each invoke; LmLogInfo builds its lazy formatter from it.
 */
package app.live.room3;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class DateFormatFactory extends Lambda implements Function0<SimpleDateFormat> {
   public static final DateFormatFactory INSTANCE = new DateFormatFactory();

   public DateFormatFactory() {
      super(0);
   }

   @Override
   public SimpleDateFormat invoke() {
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
   }
}
