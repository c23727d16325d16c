/*
 * Shared zero-argument factory that returns a new empty ArrayList on every call; the presenter's
 * pendingUsers lazy calls it once, on first access.
 */
package app.live.waiting;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PendingUsersFactory extends Lambda implements Function0 {
    public static final PendingUsersFactory INSTANCE = new PendingUsersFactory();

    public PendingUsersFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ArrayList();
    }
}
