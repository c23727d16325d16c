/*
 * Singleton predicate that returns whether a gift has animation data; unlike GiftItemIdMapper, it
 * throws on a null gift before the check.
 */
package gift2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class GiftItemMapper extends Lambda implements Function1<GiftInfo, Boolean> {
    public final static GiftItemMapper instance = new GiftItemMapper();

    public GiftItemMapper() {
        super(1);
    }

    @Override
    public Boolean invoke(GiftInfo it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.hasAnimData();
    }
}
