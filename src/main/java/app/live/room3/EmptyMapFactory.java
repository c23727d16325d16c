/*
 * A stateless Function0 singleton whose invoke returns a new, empty LinkedHashMap on each call;
 * that map keeps its keys in insertion order.
 */
package app.live.room3;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyMapFactory extends Lambda implements Function0
{
    public static final EmptyMapFactory INSTANCE = new EmptyMapFactory();

    public EmptyMapFactory()
    {
        super(0);
    }

    @Override
    public Object invoke()
    {
        return new LinkedHashMap();
    }
}
