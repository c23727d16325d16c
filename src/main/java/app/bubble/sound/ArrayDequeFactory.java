/*
 * Singleton Kotlin factory that returns a new, empty ArrayDeque on each call, suitable for lazy
 * initialisers.
 */
package app.bubble.sound;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayDeque;

public final class ArrayDequeFactory extends Lambda implements Function0 {
    public static final ArrayDequeFactory INSTANCE = new ArrayDequeFactory();

    public ArrayDequeFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ArrayDeque<>();
    }
}
