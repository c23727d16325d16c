/*
 * Immutable triple tying a provider to the value it supplies and to whether that value may be
 * overridden.
 */
package compose.runtime;

public final class ProvidedValue<T> {
    public final boolean canOverride;
    public final StateProvider<T> provider;
    public final T value;

    public ProvidedValue(StateProvider<T> provider, T value, boolean canOverride) {
        this.provider = provider;
        this.value = value;
        this.canOverride = canOverride;
    }
}
