/*
 * Shared no-op function returning Unit; DownloadStatusObserver passes it to its callback as the
 * download action.
 */
package gift2;

import kotlin.jvm.functions.Function0;
import cq.Lambda;
import kotlin.Unit;

public final class UnitProvider extends Lambda implements Function0<Unit> {
    public final static UnitProvider instance = new UnitProvider();

    public UnitProvider() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
