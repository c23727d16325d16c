/*
 * Provider that builds a new MessageHolder on every get call.
 */
package app.ads;

import javax.inject.Provider;

public final class MessageProvider implements Provider {
    @Override
    public final Object get() {
        return new MessageHolder();
    }
}
