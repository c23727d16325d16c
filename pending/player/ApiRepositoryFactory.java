package player;

import app.online.RecordApi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a new RecordApi (the play report and gift lists) the first time apiRepository is read.
 */
public final class ApiRepositoryFactory
extends Lambda
implements Function0 {
    public static final ApiRepositoryFactory INSTANCE = new ApiRepositoryFactory();

    public ApiRepositoryFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new RecordApi();
    }
}
