/*
 * Shared zero-argument factory that returns a new empty ArrayList on every call; the presenter's
 * waitingUsers lazy calls it once, on first access.
 */
package app.live.waiting;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WaitingUsersFactory extends Lambda implements Function0 {
    public static final WaitingUsersFactory INSTANCE = new WaitingUsersFactory();

    public WaitingUsersFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ArrayList();
    }
}
