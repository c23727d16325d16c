/*
 * Supplies the gift dialog's send view on demand. Each invoke looks up the child with id
 * dialog_gift_send in the held dialog and throws a NullPointerException from the null check if it
 * is absent.
 */
package gift2;

import android.view.View;

import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GiftSendViewProvider extends Lambda implements Function0 {
    public final GiftDialog dialog;

    @Override
    public final Object invoke() {
        View dialogView = this.dialog.findChildView(R.id.dialog_gift_send);
        Intrinsics.checkNotNull(dialogView);
        return dialogView;
    }

    public GiftSendViewProvider(GiftDialog dialog) {
        super(0);
        this.dialog = dialog;
    }
}
