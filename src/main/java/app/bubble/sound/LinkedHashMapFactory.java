/*
 * Singleton Kotlin factory that returns a new, empty insertion-ordered LinkedHashMap each time it
 * is invoked.
 */
package app.bubble.sound;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;

public final class LinkedHashMapFactory extends Lambda implements Function0 {
    public static final LinkedHashMapFactory INSTANCE = new LinkedHashMapFactory();

    public LinkedHashMapFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LinkedHashMap<>();
    }
}
