package share2;

import android.net.Uri;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a LINE text message URI; the text is URI-encoded before it is appended, and null becomes "null".
 */
public final class LineTextMessageAction extends Lambda<String> implements Function0<String> {
   public final ShareContent2 $item;

   public LineTextMessageAction(ShareContent2 item) {
      super(0);
      this.$item = item;
   }

   @Override
   public final String invoke() {
      return "line://msg/text/" + Uri.encode(String.valueOf(this.$item.text));
   }
}
