/*
 * Returns the dialog's custom gift-count input as an EditText; a missing view fails the null
 * check, and a view of another type fails the cast.
 */
package gift2;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function0;
import com.lorvevo.app.kge.R;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class GiftCustomNumViewProvider extends Lambda implements Function0<EditText> {
    public final GiftDialog dialog;

    public GiftCustomNumViewProvider(GiftDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public EditText invoke() {
        View view = this.dialog.findChildView(R.id.dialog_gift_num_custom_input);
        Intrinsics.checkNotNull(view);
        return (EditText) view;
    }
}
