/*
 * Handles a verification reply for a list of accompaniment songs. Status entries are matched to
 * songs by position, and songs whose status is 0 are removed through the manager. A reply that is
 * not successful, or that has a null status, changes nothing.
 */
package app.karaoke.accompaniment;

import app.data.SongInfo;

import io.reactivex.functions.Consumer;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SongSyncConsumer implements Consumer {
    /**
     * The songs that were sent for verification, in the same order as the reply's status entries.
     */
    public final List l;

    public SongSyncConsumer(List list) {
        this.l = list;
    }

    @Override
    public final void accept(Object obj) {
        List list = this.l;
        VerifyAddBGMResult verifyAddBgmResult = (VerifyAddBGMResult) obj;
        if (verifyAddBgmResult.isSuccess()) {
            Iterable status = verifyAddBgmResult.getStatus();
            if (status != null) {
                int index = 0;
                for (Object next : status) {
                    int nextIndex = index + 1;
                    // Guards against the index wrapping past Integer.MAX_VALUE into negative
                    // values.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    // a status of 0 marks the song at the same index for removal
                    if (((Number) next).intValue() == 0) {
                        // getOrNull means status entries beyond the end of the list are ignored.
                        // For example, statuses [1, 0, 1] against songs A, B, C remove only B.
                        SongInfo songInfo = (SongInfo) CollectionsKt.getOrNull(list, index);
                        if (songInfo != null) {
                            BackgroundAccompanimentManager.INSTANCE.removeSong(songInfo);
                        }
                    }
                    index = nextIndex;
                }
            }
        }
    }
}
