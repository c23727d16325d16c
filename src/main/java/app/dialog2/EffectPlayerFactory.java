/*
 * Zero-argument Kotlin function object, shared through INSTANCE, that returns a new EnumCounter on
 * each invoke. The sound effect dialog uses it to build its counter lazily.
 */
package app.dialog2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.chorus.EnumCounter;

public final
class EffectPlayerFactory
extends Lambda
implements Function0
{
    @org.jetbrains.annotations.NotNull
    @Override
    public Object invoke()
    {
        return new EnumCounter();
    }

    public static final EffectPlayerFactory INSTANCE
        = new EffectPlayerFactory();

    public EffectPlayerFactory()
    {
        super(0);
    }

}
