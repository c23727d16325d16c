/*
 * Returns a new array of five angles spaced 72 degrees apart, starting at 36, on every invocation
 * of the shared singleton.
 */
package app.ability.star;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class StarAnglesProvider extends Lambda<Float[]> implements Function0<Float[]> {
    public static final StarAnglesProvider INSTANCE = new StarAnglesProvider();

    public StarAnglesProvider() {
        super(0);
    }

    @Override
    public Float[] invoke() {
        return new Float[]{36.0F, 108.0F, 180.0F, 252.0F, 324.0F};
    }
}
