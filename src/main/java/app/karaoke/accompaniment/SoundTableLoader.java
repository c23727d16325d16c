/*
 * Callback that copies the profile's host-mic limit dictionary into the shared
 * OverseasManager.alerts SparseArray, keyed by the dictionary's integer keys.
 */
package app.karaoke.accompaniment;

import android.util.SparseArray;

import app.chorus.LimitSongTypeInfo;
import app.chorus.OverseasManager;
import app.chorus.OverseasProfile;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SoundTableLoader extends Lambda implements Function1 {
    public static final SoundTableLoader instance = new SoundTableLoader();

    public SoundTableLoader() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        OverseasProfile overseasProfile = (OverseasProfile) obj;
        Map<Integer, LimitSongTypeInfo> hostMicLimitSongTypeDic = overseasProfile.getHostMicLimitSongTypeDic();
        // A null dictionary leaves the existing entries in place, while an empty dictionary clears
        // them all.
        if (hostMicLimitSongTypeDic != null) {
            SparseArray sparseArray = (SparseArray) OverseasManager.alerts;
            // The array is cleared first, so keys missing from the new dictionary do not survive
            // from an earlier load.
            sparseArray.clear();
            for (Map.Entry next : hostMicLimitSongTypeDic.entrySet()) {
                sparseArray.put(((Number) next.getKey()).intValue(), next.getValue());
            }
        }
        return Unit.INSTANCE;
    }
}
