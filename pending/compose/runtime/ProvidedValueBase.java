/*
 * Base provider whose withValue pairs it with a value, always marking that pair as overridable.
 */
package compose.runtime;

import kotlin.jvm.functions.Function0;

public abstract class ProvidedValueBase<T> extends StateProvider<T> {

    public ProvidedValueBase(Function0<? extends T> defaultFactory) {
        super(defaultFactory, null);
    }

    public final ProvidedValue<T> withValue(T value) {
        return new ProvidedValue<>(this, value, true);
    }
}
