package app.ads;

import javax.inject.Provider;

import java.util.HashMap;
import java.util.Objects;

/** T: the type of the value, as the holders of a provider name it. */
public final class ValueProvider<T> implements Provider {

    public final int type;

    public ValueProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        // Type 0 gives a new HashMap on every call, 1 a new DefaultValue, any other the shared
        // APP_OPEN constant.
        switch (this.type) {
            case 0:
                return new HashMap();
            case 1:
                return new DefaultValue();
            default:
                AdFormat product = AdFormat.APP_OPEN;
                Objects.requireNonNull(product, "Cannot return null from a non-@Nullable @Provides method");
                return product;
        }
    }
}
