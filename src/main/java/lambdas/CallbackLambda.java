package lambdas;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The device manager's answer to refused Bluetooth permissions (case 1, the only one): without
 * them no device can be reached, so the page closes, as BaseActivity's permission requests do
 * on a refusal.
 */
public final class CallbackLambda extends Lambda<Unit> implements Function0<Unit> {
    public final int id;
    public final Object owner;

    public CallbackLambda(int id, Object owner) {
        super(0);
        this.id = id;
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        ((Activity) owner).finish();
        return Unit.INSTANCE;
    }
}
