/*
 * Builds a new AttentionService on each invoke; PlayerRecordModel passes INSTANCE to a lazy
 * holder, so each model creates its service once, on first use.
 */
package player;

import app.account.AttentionService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecordRepositoryFactory
extends Lambda
implements Function0 {
    public static final RecordRepositoryFactory INSTANCE = new RecordRepositoryFactory();

    public RecordRepositoryFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new AttentionService();
    }
}
