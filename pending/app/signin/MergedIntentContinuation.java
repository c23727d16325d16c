package app.signin;

import android.content.Context;
import android.content.Intent;

import com.daldatia.base.DownloadFilter;

/**
 * A library's continuation (shrunk names dg, ef, qi) that R8 merged into SignInMappingFunction:
 * first is a context and second an intent. Nothing in the app creates one.
 */
public final class MergedIntentContinuation implements dg.a_2 {
    public final Object first;

    public final Object second;

    public MergedIntentContinuation(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    // a 402 result is handed on to qi.j_2.a, any other result is returned as it is
    @Override
    public Object b(dg.i_2 source) {
        Context context = (Context) this.first;
        Intent intent = (Intent) this.second;
        return ef.j_2.a() && ((Integer) source.j()).intValue() == 402
                ? qi.j_2.a(context, intent).g(Runnable::run, DownloadFilter.CALLBACK)
                : source;
    }
}
