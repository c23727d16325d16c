/*
 * One-argument callback that empties the list it receives and refills it from items, returning the
 * result of addAll; when items is null, the list is left empty and null is returned.
 */
package app.live.room3;

import app.live.room.RoomMessage;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class AlbumListReplacer extends Lambda implements Function1 {
    public final List<RoomMessage> items;

    @Override // Function1
    public final Object invoke(Object a) {
        List it = (List) a;
        // A null argument throws before anything is cleared.
        Intrinsics.checkNotNullParameter(it, "it");
        it.clear();
        List<RoomMessage> list = this.items;
        if (list != null) {
            return Boolean.valueOf(it.addAll(list));
        }
        return null;
    }

    public AlbumListReplacer(List<RoomMessage> list) {
        super(1);
        this.items = list;
    }
}
