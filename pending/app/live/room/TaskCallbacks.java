package app.live.room;

import app.audio3.Utils;
import app.chorus.KSongInfo;
import java.util.concurrent.CountDownLatch;

/**
 * Serves three callback roles; source must be the type the called method expects.
 */
public final class TaskCallbacks implements uo.f_2, dg.a_2, dg.h_2 {
    public final Object source;

    public TaskCallbacks(Object source) {
        this.source = source;
    }

    @Override
    public Object apply(Object obj) {
        RoomModel roomModel = (RoomModel) this.source;
        KSongInfo kSongInfo = (KSongInfo) obj;
        // Starts karaoke through the room model's repository for the given song.
        return roomModel.getRepository().startKaraoke(kSongInfo, Utils.combine(2, 1));
    }

    @Override
    public Object b(dg.i_2 task) {
        CountDownLatch latch = (CountDownLatch) this.source;
        latch.countDown();
        return null;
    }

    @Override
    public dg.i_2 c(Object obj) {
        com.google.firebase.remoteconfig.internal.c_2.a_2 response = (com.google.firebase.remoteconfig.internal.c_2.a_2) this.source;
        return dg.l_2.e(response);
    }
}
