package app.live.room;

import java.util.concurrent.CountDownLatch;

/**
 * Play services task continuations under shrunk names (one counts a latch down when a task ends,
 * one answers Firebase Remote Config's fetch response with a finished task); R8 had merged them
 * into TaskCallbacks, the room model's song load step. Nothing of the app creates them.
 */
public final class TaskContinuations implements dg.a_2, dg.h_2 {
    public final Object source;

    public TaskContinuations(Object source) {
        this.source = source;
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
