/*
 * Returns the dialog's custom gift-count layout by id; the null check throws if the view cannot be
 * found, so call it only once the dialog's views exist.
 */
package gift2;

import android.view.View;

import kotlin.jvm.functions.Function0;
import com.lorvevo.app.kge.R;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class GiftCustomLayoutProvider extends Lambda implements Function0<View> {
    public final GiftDialog dialog;

    public GiftCustomLayoutProvider(GiftDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public View invoke() {
        View view = this.dialog.findChildView(R.id.dialog_gift_num_custom_layout);
        Intrinsics.checkNotNull(view);
        return view;
    }
}
