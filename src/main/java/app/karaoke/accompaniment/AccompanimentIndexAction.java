/*
 * Callback that passes a song count from an observed Number to the background-accompaniment
 * activity. showSongCount receives it, and the callback returns Unit.
 */
package app.karaoke.accompaniment;

import com.daldatia.page.live.room.karaoke.backgroundaccompaniment.BackgroundAccompanimentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AccompanimentIndexAction extends Lambda implements Function1 {
    public final BackgroundAccompanimentActivity owner;

    public AccompanimentIndexAction(BackgroundAccompanimentActivity backgroundAccompanimentActivity) {
        super(1);
        this.owner = backgroundAccompanimentActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // Taking the value as a Number accepts any boxed numeric type; a fractional value is
        // truncated by intValue.
        int intValue = ((Number) obj).intValue();
        BackgroundAccompanimentActivity backgroundAccompanimentActivity = this.owner;
        backgroundAccompanimentActivity.showSongCount(intValue);
        return Unit.INSTANCE;
    }
}
