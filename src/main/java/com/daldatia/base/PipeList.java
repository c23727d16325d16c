/*
 * A list whose toString joins the URL-encoded text of its items with "|" separators, plus a helper
 * that returns the current time as yyyy-MM-dd HH:mm:ss in the default locale.
 */
package com.daldatia.base;

import com.daldatia.network.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import app.util3.ListUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class PipeList extends ArrayList<Object> {
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    Iterator<Object> iterator = iterator();
    int index = 0;
    while (iterator.hasNext()) {
      Object item = iterator.next();
      int nextIndex = index + 1;
      // A negative counter can only come from int overflow after Integer.MAX_VALUE items, which is
      // handed to ListUtil.throwIndexOverflow.
      if (index < 0) {
        ListUtil.throwIndexOverflow();
        throw null;
      }
      String text = item.toString();
      builder.append(AppUtils.urlEncode(text));
      // No separator follows the last item, so three items give two pipes; an empty list gives an
      // empty string, and a null item throws at toString.
      if (index < super.size() - 1) {
        builder.append("|");
      }
      index = nextIndex;
    }
    String result = builder.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder()\n        \u2026 toString()\n            }");
    return result;
  }

   public static final class TimestampUtil {
   public static final String currentTimestamp() {
    String timestamp = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).format(new Date());
    Intrinsics.checkNotNullExpressionValue(timestamp, "SimpleDateFormat(\"yyyy-M\u2026Default()).format(Date())");
    return timestamp;
  }
}
}
