/*
 * A Kotlin zero-argument function whose invoke returns a new empty CopyOnWriteArraySet on each
 * call; iteration over such a set reads a snapshot, so members can be added or removed meanwhile.
 */
package app.youtube;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListenerSetHolder extends Lambda implements Function0 {
    public static final ListenerSetHolder instance = new ListenerSetHolder();

    public ListenerSetHolder() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CopyOnWriteArraySet<>();
    }
}
