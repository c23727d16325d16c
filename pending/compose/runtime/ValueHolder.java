/*
 * Provider that keeps one remembered MutableState per call site, built from the policy on first
 * composition, and writes the latest value into it on every call.
 */
package compose.runtime;

import kotlin.jvm.functions.Function0;

public final class ValueHolder<T> extends ProvidedValueBase<T> {
    public final MutationPolicy<T> policy;

    public ValueHolder(MutationPolicy<T> policy, Function0<? extends T> defaultFactory) {
        super(defaultFactory);
        this.policy = policy;
    }

    @Override
    public ReadableState<T> provide(T value, Composer composer, int changed) {
        composer.startGroup(-84026900);
        composer.startGroup(-492369756);
        Object rememberedValue = composer.rememberedValue();
        // Empty marks a slot with nothing remembered yet, so the state is created only once and
        // reused afterwards.
        if (rememberedValue == Composer.Companion.Empty) {
            rememberedValue = com.google.gson.internal.j_2.t(value, this.policy);
            composer.updateRememberedValue(rememberedValue);
        }
        composer.endGroup();
        MutableState ownStateHolder = (MutableState) rememberedValue;
        ownStateHolder.setValue(value);
        composer.endGroup();
        return ownStateHolder;
    }
}
