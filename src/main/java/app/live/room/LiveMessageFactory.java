/*
 * Serves as the object factory for LiveMessage.TYPE, and each call returns a fresh LiveMessage
 * with type Unknown and null data.
 */
package app.live.room;

import app.audio3.ObjectPool;

public final class LiveMessageFactory implements ObjectPool.ObjectFactory {
    public static final LiveMessageFactory INSTANCE = new LiveMessageFactory();

    @Override
    public final Object newObject() {
        return new LiveMessage(null, null, 3);
    }
}
