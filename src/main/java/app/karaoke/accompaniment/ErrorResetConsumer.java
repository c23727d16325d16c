/*
 * RxJava error handler that discards whatever accompaniment state was loaded and installs an empty
 * one: no songs, an empty string and 0.
 */
package app.karaoke.accompaniment;

import io.reactivex.functions.Consumer;
import java.util.ArrayList;

public final class ErrorResetConsumer implements Consumer {
    public static final ErrorResetConsumer instance = new ErrorResetConsumer();

    @Override
    public final void accept(Object obj) {
        BackgroundAccompanimentManager.accompaniment =
                new BackgroundAccompanimentManager.BackgroundAccompaniment(new ArrayList(), "", 0L, 2);
    }
}
