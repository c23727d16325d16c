/*
 * Runs a wrapped action after setting flag 1 on the shared LiveRoomFacade instance to true.
 */
package app.karaoke.compere;

import app.live.room3.LiveRoomFacade;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionWrapper extends Lambda implements Function0 {
    public final Function0<Unit> action;

    @Override
    public Object invoke() {
        // The flag is set first, so it stays in place even if the action throws.
        LiveRoomFacade.INSTANCE.setFlags(new int[]{1}, true);
        this.action.invoke();
        return Unit.INSTANCE;
    }

    public ActionWrapper(Function0<Unit> function0) {
        super(0);
        this.action = function0;
    }
}
