/*
 * A Kotlin zero-argument function object whose every invocation returns a new empty
 * SparseBooleanArray; its shared INSTANCE initializes SelectionManager's lazily created selection
 * map.
 */
package adapter;

import android.util.SparseBooleanArray;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultSelectionFactory extends Lambda implements Function0 {
    public static final DefaultSelectionFactory INSTANCE = new DefaultSelectionFactory();

    public DefaultSelectionFactory() {
        super(0);
    }

    @Override
    public final SparseBooleanArray invoke() {
        return new SparseBooleanArray();
    }
}
