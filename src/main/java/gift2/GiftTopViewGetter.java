/*
 * Zero-argument function returning the dialog_gift_top child of the given GiftDialog as a plain
 * View. It throws when the lookup returns null.
 */
package gift2;

import android.view.View;

import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GiftTopViewGetter extends Lambda implements Function0 {
    public final GiftDialog dialog;

    public GiftTopViewGetter(GiftDialog giftDialog) {
        super(0);
        this.dialog = giftDialog;
    }

    @Override
    public Object invoke() {
        View findChildView = this.dialog.findChildView(R.id.dialog_gift_top);
        Intrinsics.checkNotNull(findChildView);
        return findChildView;
    }
}
