/*
 * Supplies a fresh insertion-ordered map from record key to LiveData of an upload result on each
 * call. ShareRecordProxy passes the shared instance to LazyKt.lazy, so its upload map is built on
 * first use.
 */
package app.share;

import androidx.lifecycle.MutableLiveData;

import app.chorus.AddRecordResult;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LiveDataMapFactory extends Lambda<Map<String, MutableLiveData<AddRecordResult>>> implements Function0<Map<String, MutableLiveData<AddRecordResult>>> {
    public static final LiveDataMapFactory instance = new LiveDataMapFactory();

    public LiveDataMapFactory() {
        super(0);
    }

    @Override
    public Map<String, MutableLiveData<AddRecordResult>> invoke() {
        return new LinkedHashMap<>();
    }
}
