/*
 * Singleton supplier of an empty SparseArray for gift download records; GiftManager's lazy cache
 * calls it to create its one shared map.
 */
package gift2;

import android.util.SparseArray;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class SparseArrayFactory extends Lambda implements Function0<SparseArray<GiftManager.GiftDownload>> {
    public final static SparseArrayFactory instance = new SparseArrayFactory();

    public SparseArrayFactory() {
        super(0);
    }

    @Override
    public SparseArray<GiftManager.GiftDownload> invoke() {
        return new SparseArray<GiftManager.GiftDownload>();
    }
}
