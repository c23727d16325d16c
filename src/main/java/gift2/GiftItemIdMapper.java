/*
 * Stateless singleton predicate that keeps gifts with animation data; it filters the adapter list
 * before download flags are cleared.
 */
package gift2;

import kotlin.jvm.functions.Function1;
import cq.Lambda;

public final class GiftItemIdMapper extends Lambda implements Function1<GiftInfo, Boolean> {
    public final static GiftItemIdMapper instance = new GiftItemIdMapper();

    public GiftItemIdMapper() {
        super(1);
    }

    @Override
    public Boolean invoke(GiftInfo item) {
        return item.hasAnimData();
    }
}
