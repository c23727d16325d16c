/*
 * Singleton factory behind BubbleSoundHelper's lazy loaded-id set. Each call creates a new, empty
 * CopyOnWriteArraySet.
 */
package app.bubble.sound;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.CopyOnWriteArraySet;

public final class LoadedIdSetFactory extends Lambda implements Function0 {
    public static final LoadedIdSetFactory INSTANCE = new LoadedIdSetFactory();

    public LoadedIdSetFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new CopyOnWriteArraySet<>();
    }
}
