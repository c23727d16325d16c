/*
 * Zero-argument function giving 20 dp in pixels. It converts using the context of the dialog's
 * count radio group, fetched afresh on each call.
 */
package gift2;

import app.audio3.Utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TwentyDpProvider extends Lambda implements Function0 {
    public final GiftDialog dialog;

    public TwentyDpProvider(GiftDialog giftDialog) {
        super(0);
        this.dialog = giftDialog;
    }

    @Override
    public Object invoke() {
        return Utils.dpToPx(this.dialog.getCountRadioGroup().getContext(), 20.0F);
    }
}
