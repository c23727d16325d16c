/*
 * Passes its two numeric arguments, converted to int, to the owner's repository querySongs call
 * along with the fixed values 0, 50 and an empty string, and returns that result.
 */
package app.audio3;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ValueProbe extends Lambda implements Function2 {

    public final ScopedStorageMigrator owner;

    public ValueProbe(ScopedStorageMigrator scopedStorageMigrator) {
        super(2);
        this.owner = scopedStorageMigrator;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int first = ((Number) obj).intValue();
        int second = ((Number) obj2).intValue();
        return owner.repository.querySongs(first, second, 0, 50, "");
    }
}
