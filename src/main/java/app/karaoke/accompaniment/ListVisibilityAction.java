/*
 * Callback for the fragment that switches between the empty placeholder and the accompaniment
 * list.
 */
package app.karaoke.accompaniment;

import com.daldatia.base.BaseMvpFragment;
import com.lorvevo.app.kge.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ListVisibilityAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final BackgroundAccompanimentFragment owner;

    public ListVisibilityAction(BackgroundAccompanimentFragment backgroundAccompanimentFragment) {
        super(1);
        this.owner = backgroundAccompanimentFragment;
    }

    @Override
    public Unit invoke(Boolean obj) {
        boolean booleanValue = obj.booleanValue();
        BaseMvpFragment baseMvpFragment = this.owner;
        // The two views always get opposite states: true shows the placeholder and hides the list,
        // and false does the reverse.
        baseMvpFragment.setViewVisible(R.id.background_accompaniment_empty, booleanValue);
        baseMvpFragment.setViewVisible(R.id.background_accompaniment_list, !booleanValue);
        return Unit.INSTANCE;
    }
}
