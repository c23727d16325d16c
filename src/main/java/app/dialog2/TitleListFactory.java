/*
 * Zero-argument Kotlin function object, shared through INSTANCE, that returns a new empty
 * ArrayList on each call. TopSelectorPageDialog uses it to create its title list lazily.
 */
package app.dialog2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final
class TitleListFactory
extends Lambda
implements Function0
{
    @org.jetbrains.annotations.NotNull
    @Override
    public Object
    invoke()
    {
        return new ArrayList();
    }

    public TitleListFactory()
    {
        super(0);
    }

    public static final TitleListFactory INSTANCE
        = new TitleListFactory();
}
