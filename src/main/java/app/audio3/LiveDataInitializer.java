/*
 * A zero-argument Kotlin function whose invoke makes a new MutableLiveData on each call;
 * LazyLiveData hands the shared INSTANCE to lazy, which calls it once.
 */
package app.audio3;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LiveDataInitializer extends Lambda implements Function0 {

    public static final LiveDataInitializer INSTANCE = new LiveDataInitializer();

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }

    public LiveDataInitializer() {
        super(0);
    }

}
