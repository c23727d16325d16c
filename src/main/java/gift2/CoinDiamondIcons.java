/*
 * Builds the two price icons, coin at index 0 and diamond at index 1, which GiftListAdapter picks
 * between by whether a gift is primary type.
 */
package gift2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lorvevo.app.kge.R;

import cq.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class CoinDiamondIcons extends Lambda implements Function0<List<Drawable>> {
    public final Context context;

    public CoinDiamondIcons(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final List<Drawable> invoke() {
        var icons = CollectionsKt.listOf(context.getDrawable(R.drawable.ic_coin_1), context.getDrawable(R.drawable.ic_diamond_1));
        // Bounds must be set here because setCompoundDrawables draws each drawable at its existing
        // bounds, and without them the icon has no size.
        for (var icon : icons) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        return icons;
    }
}
