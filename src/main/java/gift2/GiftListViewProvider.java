/*
 * Finds the dialog's gift list view, casts it to PreviewRecyclerView and registers the dialog as
 * its preview listener before returning it, so every call sets the listener again. A missing view
 * fails the null check.
 */
package gift2;

import android.view.View;

import kotlin.jvm.functions.Function0;
import com.daldatia.widget.PreviewRecyclerView;
import com.lorvevo.app.kge.R;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class GiftListViewProvider extends Lambda implements Function0<PreviewRecyclerView> {
    public final GiftDialog dialog;

    public GiftListViewProvider(GiftDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public PreviewRecyclerView invoke() {
        View view = this.dialog.findChildView(R.id.dialog_gift_list);
        Intrinsics.checkNotNull(view);
        PreviewRecyclerView recyclerView = (PreviewRecyclerView) view;
        recyclerView.setPreviewListener(this.dialog);
        return recyclerView;
    }
}
