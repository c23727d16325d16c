/*
 * Stateless function object, shared through INSTANCE, that calls stopAndClear on
 * PlayerController.instance each time it is invoked and returns Unit.
 */
package player;

import com.daldatia.page.online.player.PlayerController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class ResetPlayerAction extends Lambda implements Function0<Unit> {
    public static final ResetPlayerAction INSTANCE = new ResetPlayerAction();

    public ResetPlayerAction() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        PlayerController.instance.stopAndClear();
        return Unit.INSTANCE;
    }
}
