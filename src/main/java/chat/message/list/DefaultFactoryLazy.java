/*
 * Stateless factory whose single shared instance creates a new app.util.ImageLoader on every
 * invoke, for use as a lazy initializer.
 */
package chat.message.list;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryLazy extends Lambda implements Function0 {
    public static final DefaultFactoryLazy instance = new DefaultFactoryLazy();

    public DefaultFactoryLazy() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new app.util.ImageLoader();
    }
}
