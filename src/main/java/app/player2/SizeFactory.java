/*
 * Zero-argument function that builds an empty MutableLiveData of video sizes; PlayerBase hands it
 * to lazy, so each player gets its holder on first use.
 */
package app.player2;

import android.util.Size;

import androidx.lifecycle.MutableLiveData;

import cq.Lambda;
import kotlin.jvm.functions.Function0;

public final class SizeFactory extends Lambda implements Function0<MutableLiveData<Size>> {
    public static final SizeFactory INSTANCE = new SizeFactory();

    public SizeFactory() {
        super(0);
    }

    @Override
    public MutableLiveData<Size> invoke() {
        return new MutableLiveData<>();
    }
}
