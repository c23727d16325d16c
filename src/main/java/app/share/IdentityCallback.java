package app.share;

import io.reactivex.functions.Function;
import java.util.List;

/**
 * An identity function for the list stream. (The boolean callback that stood merged here, a
 * library's, is FeatureEnabledCallback.)
 */
public final class IdentityCallback implements Function {

    public static final IdentityCallback listInstance = new IdentityCallback();

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        return list;
    }
}
