/*
 * Zero-argument Kotlin function object that finishes the stored player activity when invoked and
 * returns Unit, for callers that take a Function0 callback.
 */
package player;

import com.daldatia.page.online.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class FinishActivityAction extends Lambda implements Function0<Unit> {
    public final PlayerActivity activity;

    public FinishActivityAction(PlayerActivity playerActivity) {
        // Arity 0 matches the Function0 interface this class implements.
        super(0);
        this.activity = playerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
