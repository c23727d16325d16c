/*
 * Adapts one callback interface for several owners, with the type code fixed at construction
 * choosing the behaviour. Type 1 treats source as the owner object and target as a String key. It
 * feeds both the success value and the failure into the owner's factory and sink, with the value
 * replaced by null on failure. Every other type casts source and target to the holder and its cy0
 * argument and forwards both outcomes there. post2 uses target only as a Handler.
 */
package app.util2;

import android.os.Handler;

import java.util.Objects;
import java.util.concurrent.Executor;

import app.ads.ap1;
import app.ads.aw0;
import app.ads.c61;
import app.ads.cy0;
import app.ads.cz0;
import app.ads.dt_2;
import app.ads.gy0;
import app.ads.io1;
import app.ads.iw0;
import app.ads.l1_2;
import app.ads.rv0;
import app.ads.v70;

public final class CallbackDispatcher  implements c61 {
    public Object source;
    public Object target;
    /**
     * Chooses the branch taken in b and f. Whichever constructor ran sets it once.
     */
    public final int type;

    /**
     * Type 4 form. The handler must be non-null because post2 later casts target to Handler and
     * posts to it.
     */
    public CallbackDispatcher(Handler handler, io1 callback) {
        type = 4;
        Objects.requireNonNull(handler);
        target = handler;
        source = callback;
    }

    /**
     * Wraps this dispatcher, the payload and the constant 3 into an l1_2 and posts it to the
     * Handler stored in target, so it works only for the Handler constructor.
     */
    public void post2(ap1 payload){
        ((Handler)target).post(new l1_2(this, payload, 3, null));
    }

    @Override
    public void b(Object t) {
        switch (this.type) {
            case 1: {
                String string = (String)t;
                dt_2 owner = (dt_2)((Object)this.source);
                iw0 sink = owner.i0;
                cz0 factory = owner.h0;
                aw0 config = owner.f0;
                rv0 flagsSource = owner.g0;
                // Success path: the received String is the value, target is the key, and the
                // owner's d flag is passed alongside.
                sink.a(factory.b(config, flagsSource, false, (String)this.target, string, flagsSource.d));
                return;
            }
            default:
        }
        gy0 holder = (gy0)((Object)this.source);
        holder.f.c.S((cy0)((Object)this.target));
    }

    @Override
    public void f(Throwable throwable) {
        switch (this.type) {
            case 1: {
                dt_2 owner = (dt_2)((Object)this.source);
                iw0 sink = owner.i0;
                cz0 factory = owner.h0;
                aw0 config = owner.f0;
                rv0 flagsSource = owner.g0;
                // Same call as in b, but with null in place of the value, so the sink still gets
                // an entry when the work fails.
                sink.a(factory.b(config, flagsSource, false, (String)this.target, null, flagsSource.d));
                return;
            }
            default:
        }
        gy0 holder = (gy0)((Object)this.source);
        holder.f.c.y((cy0)((Object)this.target), throwable);
    }

    public CallbackDispatcher(Object source, Object target, int type){
        this.type = type;
        this.source = source;
        this.target = target;
    }

    public CallbackDispatcher(Executor executor, v70 listener){
        this.type = 2;
        this.target = executor;
        this.source = listener;
    }

    /**
     * Type 0, with source and target left null.
     */
    public CallbackDispatcher(){
        this.type = 0;
    }
}
