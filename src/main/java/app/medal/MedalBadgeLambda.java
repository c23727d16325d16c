/*
 * Function2 taking a Composer and a changed-flags int, so it can be passed as composable content.
 * It holds a medal holder and an optional badge limit and hands both to MedalRenderer.renderMedal.
 */
package app.medal;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MedalBadgeLambda extends Lambda implements Function2 {
    public final MedalHolder info;
    public final Integer limit;

    public MedalBadgeLambda(MedalHolder medalHolder, Integer num) {
        super(2);
        this.info = medalHolder;
        this.limit = num;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // If the low flag bits equal 2 and the composer allows skipping, the previous output is
        // kept and rendering is skipped.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MedalRenderer.renderMedal(this.info, this.limit, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
