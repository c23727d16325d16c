/*
 * A stateless Function0 singleton whose invoke returns a new SynchronizedMap on every call, so
 * each caller gets its own instance.
 */
package app.live.room3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArrayListFactory extends Lambda implements Function0
{
    public static final ArrayListFactory INSTANCE = new ArrayListFactory();

    public ArrayListFactory()
    {
        super(0);
    }

    @Override
    public Object invoke()
    {
        return new SynchronizedMap();
    }
}
