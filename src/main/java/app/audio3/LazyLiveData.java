/*
 * Wraps a MutableLiveData that is made only on first use: observe and setValue both go through
 * getLiveData, which forces the Lazy built from LiveDataInitializer.
 */
package app.audio3;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyLiveData<T> {

    public final Lazy lazyLiveData = LazyKt.lazy(LiveDataInitializer.INSTANCE);

    public final MutableLiveData<T> getLiveData() {
        return (MutableLiveData) lazyLiveData.getValue();
    }

    public final void observe(LifecycleOwner owner, Observer<T> observer) {
        this.getLiveData().observe(owner, observer);
    }

    /**
     * MutableLiveData.setValue must be called on the main thread.
     */
    public final void setValue(T value) {
        this.getLiveData().setValue(value);
    }
}
