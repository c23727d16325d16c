/*
 * Zero-argument function that asks the dialog's custom-number view for an input connection,
 * passing a new empty EditorInfo on each call.
 */
package gift2;

import android.view.inputmethod.EditorInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InputConnectionProvider extends Lambda implements Function0 {
    public final GiftDialog dialog;

    public InputConnectionProvider(GiftDialog giftDialog) {
        super(0);
        this.dialog = giftDialog;
    }

    @Override
    public Object invoke() {
        return this.dialog.getGiftCustomNum().onCreateInputConnection(new EditorInfo());
    }
}
