/*
 * Looks up the dialog's category radio group by id; a missing view fails the null check, and a
 * view of another type fails the cast.
 */
package gift2;

import android.view.View;
import android.widget.RadioGroup;

import kotlin.jvm.functions.Function0;
import com.lorvevo.app.kge.R;
import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

public final class GiftCategoryViewProvider extends Lambda implements Function0<RadioGroup> {
    public final GiftDialog dialog;

    public GiftCategoryViewProvider(GiftDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public RadioGroup invoke() {
        View view = this.dialog.findChildView(R.id.dialog_gift_category);
        Intrinsics.checkNotNull(view);
        return (RadioGroup) view;
    }
}
