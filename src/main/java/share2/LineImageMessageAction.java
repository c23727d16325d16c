/*
 * Builds the LINE image message URI by appending the item's image path unencoded, so a null path
 * becomes "null".
 */
package share2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LineImageMessageAction extends Lambda<String> implements Function0<String> {
   public final ShareContent2 $item;

   public LineImageMessageAction(ShareContent2 item) {
      super(0);
      this.$item = item;
   }

   @Override
   public final String invoke() {
      return "line://msg/image/" + this.$item.imagePath;
   }
}
