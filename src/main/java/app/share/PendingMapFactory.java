/*
 * Builds an empty insertion-ordered map from record key to Disposable. ShareRecordProxy lazily
 * uses it to hold each running upload subscription, so cancelUpload can dispose it.
 */
package app.share;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PendingMapFactory extends Lambda<Map<String, Disposable>> implements Function0<Map<String, Disposable>> {
    public static final PendingMapFactory instance = new PendingMapFactory();

    public PendingMapFactory() {
        super(0);
    }

    @Override
    public Map<String, Disposable> invoke() {
        return new LinkedHashMap<>();
    }
}
