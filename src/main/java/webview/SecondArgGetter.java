/*
 * Returns the second element of args, or null when the array has fewer than two elements;
 * handleRequest reads it lazily.
 */
package webview;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SecondArgGetter extends Lambda implements Function0 {
    public final String[] args;

    @Override
    public Object invoke() {
        return (String) ArraysKt.getOrNull(args, 1);
    }

    public SecondArgGetter(String[] args) {
        super(0);
        this.args = args;
    }
}
