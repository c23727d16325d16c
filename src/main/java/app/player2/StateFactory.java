/*
 * Zero-argument function that builds an empty MutableLiveData of player states; PlayerBase's lazy
 * calls it on first access.
 */
package app.player2;

import androidx.lifecycle.MutableLiveData;

import cq.Lambda;
import kotlin.jvm.functions.Function0;

public final class StateFactory extends Lambda implements Function0<MutableLiveData<PlayerState>> {
    public static final StateFactory INSTANCE = new StateFactory();

    public StateFactory() {
        super(0);
    }

    @Override
    public MutableLiveData<PlayerState> invoke() {
        return new MutableLiveData<>();
    }
}
