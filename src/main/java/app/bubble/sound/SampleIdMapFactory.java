/*
 * Singleton factory behind BubbleSoundHelper's lazy sample-id map. Each call creates a new, empty
 * ConcurrentHashMap.
 */
package app.bubble.sound;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.ConcurrentHashMap;

public final class SampleIdMapFactory extends Lambda implements Function0 {
    public static final SampleIdMapFactory INSTANCE = new SampleIdMapFactory();

    public SampleIdMapFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ConcurrentHashMap<>();
    }
}
