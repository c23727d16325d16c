/*
 * Builds a new GiftDataManager on each invoke; PlayerRecordModel passes INSTANCE to a lazy holder,
 * so each model makes its manager once, on first use.
 */
package player;

import app.online.GiftDataManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApiRepositoryFactory
extends Lambda
implements Function0 {
    public static final ApiRepositoryFactory INSTANCE = new ApiRepositoryFactory();

    public ApiRepositoryFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GiftDataManager();
    }
}
