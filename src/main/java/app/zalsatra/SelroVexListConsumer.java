/*
 * Post-processing step that runs on each SelroVexData the repository emits, before subscribers see
 * it. On a successful response it replaces the server's shortcut list with a fixed order. First
 * come the optional compere and my-record entries built locally, then the first server entries
 * whose commands contain go_singers, go_hall, go_qc_song and local_song. Live type flag 1024 drops
 * the go_qc_song entry and removes YouTube songs from the counted list. SelroVexAdapter's icon
 * list relies on this order.
 */
package app.zalsatra;

import com.lorvevo.app.kge.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

import kotlin.text.StringsKt;

public final class SelroVexListConsumer implements Consumer {
    public final int flags;
    public final boolean showCompere;
    public final boolean showMyRecord;
    public final SelroVexPresenter presenter;

    public SelroVexListConsumer(int flags, boolean showCompere, boolean showMyRecord, SelroVexPresenter selroVexPresenter) {
        this.flags = flags;
        this.showCompere = showCompere;
        this.showMyRecord = showMyRecord;
        this.presenter = selroVexPresenter;
    }

    /**
     * A failed response passes through unchanged and keeps the server list as parsed.
     */
    @Override
    public final void accept(Object obj) {
        int flags = this.flags;
        boolean showCompere = this.showCompere;
        boolean showMyRecord = this.showMyRecord;
        SelroVexPresenter selroVexPresenter = this.presenter;
        SelroVexData selroVexData = (SelroVexData) obj;
        // Throws if no presenter was given, before any work is done.
        Intrinsics.checkNotNullParameter(selroVexPresenter, "this$0");
        if (selroVexData.isSuccess()) {
            ArrayList arrayList = new ArrayList();
            if (showCompere) {
                SongItem item = new SongItem();
                String str = selroVexPresenter.getStringRes(R.string.compere_01);
                Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.compere_01)");
                item.setTitle(str);

                item.setIcon("");
                item.setCmd("http://go_presenter|" + item.getTitle());
                arrayList.add(item);
            }
            if (showMyRecord) {
                SongItem item2 = new SongItem();
                String str2 = selroVexPresenter.getStringRes(R.string.my_record_str);
                Intrinsics.checkNotNullExpressionValue(str2, "getString(R.string.my_record_str)");
                item2.setTitle(str2);

                item2.setIcon("");
                item2.setCmd("http://go_room_userRecord|" + item2.getTitle());
                arrayList.add(item2);
            }

            // Each search stops at the first item whose command contains the marker as a
            // case-sensitive substring, so later duplicates are dropped. A marker with no match
            // adds nothing, and the entries after it move up one place.
            List<SongItem> songInfoA = selroVexData.getSongInfoA();
            Iterator<SongItem> it = songInfoA.iterator();
            SongItem singSongItem = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SongItem next = it.next();
                String cmd = next.getCmd();
                boolean match = StringsKt.contains(cmd, "http://go_singers", false);
                if (match) {
                    singSongItem = next;
                    break;
                }
            }
            if (singSongItem != null) {
                arrayList.add(singSongItem);
            }

            List<SongItem> list3 = selroVexData.getSongInfoA();
            Iterator<SongItem> it3 = list3.iterator();
            SongItem hallSongItem = null;
            while (true) {
                if (!it3.hasNext()) {
                    break;
                }
                SongItem o = it3.next();
                String cmd = o.getCmd();
                boolean match = StringsKt.contains(cmd, "http://go_hall", false);
                if (match) {
                    hallSongItem = o;
                    break;
                }
            }
            if (hallSongItem != null) {
                arrayList.add(hallSongItem);
            }

            // Live type flag 1024 skips the go_qc_song entry and drops YouTube songs
            int songFlag = flags & 1024;
            if (!(1024 == songFlag)) {
                List<SongItem> list4 = selroVexData.getSongInfoA();
                Iterator<SongItem> it4 = list4.iterator();

                SongItem qcSongItem = null;
                while (true) {
                    if (!it4.hasNext()) {
                        break;
                    }
                    SongItem obj8 = it4.next();
                    String cmd = obj8.getCmd();
                    boolean match = StringsKt.contains(cmd, "http://go_qc_song", false);
                    if (match) {
                        qcSongItem = obj8;
                        break;
                    }
                }

                if (qcSongItem != null) {
                    arrayList.add(qcSongItem);
                }
            }

            // With both flags on, bit 1024 clear and all four markers found, the final list has
            // six items: compere, my record, singers, hall, qc song and local song.
            List<SongItem> list5 = selroVexData.getSongInfoA();
            Iterator<SongItem> it5 = list5.iterator();
            SongItem localSongItem = null;
            while (true) {
                if (!it5.hasNext()) {
                    break;
                }
                SongItem songItem5 = it5.next();
                String cmd = songItem5.getCmd();
                boolean match2 = StringsKt.contains(cmd, "http://local_song", false);
                if (match2) {
                    localSongItem = songItem5;
                    break;
                }
            }

            if (localSongItem != null) {
                arrayList.add(localSongItem);
            }

            // Replaces the server list. Positions here must line up with SelroVexAdapter's icon
            // list.
            selroVexData.setSongInfoA(arrayList);
            // Runs only under flag 1024, after the shortcut list has been rebuilt. removeAll edits
            // the counted list in place, using YouTubeSongFilter as the predicate.
            if ((1024 == songFlag ? 1 : 0) != 0) {
                CollectionsKt.removeAll(selroVexData.getSongInfoB(), YouTubeSongFilter.INSTANCE);
            }
        }
    }
}
