/*
 * A stateless Function0 singleton whose invoke returns a new SynchronizedMap each time, so no two
 * callers share one.
 */
package app.live.room3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserListFactory extends Lambda implements Function0
{
    public static final UserListFactory INSTANCE = new UserListFactory();

    public UserListFactory()
    {
        super(0);
    }

    @Override
    public Object invoke()
    {
        return new SynchronizedMap();
    }
}
