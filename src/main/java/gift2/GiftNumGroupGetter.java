/*
 * Zero-argument function returning the dialog_gift_num_group child of the given GiftDialog, cast
 * to RadioGroup. It throws when the lookup finds nothing.
 */
package gift2;

import android.view.View;
import android.widget.RadioGroup;

import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GiftNumGroupGetter extends Lambda implements Function0 {
    public final GiftDialog dialog;

    public GiftNumGroupGetter(GiftDialog giftDialog) {
        super(0);
        this.dialog = giftDialog;
    }

    @Override
    public Object invoke() {
        View findChildView = this.dialog.findChildView(R.id.dialog_gift_num_group);
        Intrinsics.checkNotNull(findChildView);
        return (RadioGroup) findChildView;
    }
}
