/*
 * Builds the gift list adapter from the dialog's context and current gift data, and makes the
 * dialog its listener.
 */
package gift2;


import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import java.util.List;

public final class GiftAdapterFactory extends Lambda implements Function0<GiftListAdapter> {
    public final GiftDialog dialog;

    public GiftAdapterFactory(GiftDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public GiftListAdapter invoke() {
        // requireContext throws if the dialog is not attached, so this must run only after
        // attachment.
        Context context = this.dialog.requireContext();
        List items = this.dialog.getGiftAdapterData();
        Intrinsics.checkNotNullExpressionValue(items, "giftAdapterData");
        GiftListAdapter recyclerAdapter = new GiftListAdapter(context, items);
        // Set after construction, so the adapter has no listener while its constructor runs.
        recyclerAdapter.listener = this.dialog;
        return recyclerAdapter;
    }
}
