/*
 * Callback that shows or hides the activity's empty-list placeholder from a Boolean flag.
 */
package app.karaoke.accompaniment;

import com.daldatia.base.MvpActivity;
import com.daldatia.page.live.room.karaoke.backgroundaccompaniment.BackgroundAccompanimentActivity;
import com.lorvevo.app.kge.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyStateVisibilityAction extends Lambda implements Function1 {
    public final BackgroundAccompanimentActivity owner;

    public EmptyStateVisibilityAction(BackgroundAccompanimentActivity backgroundAccompanimentActivity) {
        super(1);
        this.owner = backgroundAccompanimentActivity;
    }

    @Override
    public Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        MvpActivity mvpActivity = this.owner;
        // true maps to View.VISIBLE (0) and false to View.GONE (8), so a hidden placeholder takes
        // no layout space. The argument is cast to Boolean, so a value of any other type throws.
        mvpActivity.viewDelegate.setVisibility(R.id.background_accompaniment_empty, booleanValue ? 0 : 8);
        return Unit.INSTANCE;
    }
}
