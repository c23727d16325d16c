/*
 * Runs one of two jobs, chosen by kind. Kind 1 adds an app event to the state kept for its id in a
 * shared collection, then either takes the threshold path at once or schedules one delayed run.
 * Any other kind asks the transport for a highest-priority send and then counts a latch down.
 * Target and payload are cast to the types the chosen kind expects, so a wrong pairing fails with
 * a ClassCastException when run.
 */
package app.live.room2;

import android.database.SQLException;

import gd.r;
import gd.t_2;
import gd.v_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sh.b0_2;

import yb.n_2;
import yb.p_2;
import yb.u_2;
import yb.z_2;

/**
 * The library tasks that R8 had merged into RoomTaskRunner: the Facebook app-event queue's add
 * and the crash reporter's forced sender. Nothing in the app starts them.
 */
public final class MergedLibraryTasks implements Runnable {
  /**
   * Picks the branch in run: 1 for the event add, and any other value for the send and count-down
   * branch.
   */
  public final int kind;
  public final Object target;
  public final Object payload;

  public MergedLibraryTasks(final Object target, final Object payload, final int n) {
    this.kind = n;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 1: {
        final yb.a_2 accessTokenAppId = (yb.a_2) target;
        final yb.d_2 appEvent = (yb.d_2) payload;
        if (!rc.a_2.b(yb.l_2.class)) {
          try {
            final yb.e_2 eventCollection = yb.l_2.b;
            // The shared collection is locked while the state for the id is looked up and the
            // event is added, so concurrent adds don't interleave; a null state means the event is
            // dropped.
            synchronized (eventCollection) {
              final z_2 state = eventCollection.d(accessTokenAppId);
              if (state != null) {
                state.a(appEvent);
              }
            }
            // If the policy is not EXPLICIT_ONLY and yb.l_2.b.c() exceeds 100 (e.g. 101), the
            // threshold path runs at once; otherwise a single run is scheduled 15 seconds out, but
            // only when yb.l_2.d holds none.
            if (p_2.c.b() != n_2.a_2.EXPLICIT_ONLY && yb.l_2.b.c() > 100) {
              yb.l_2.d(u_2.EVENT_THRESHOLD);
            }
            else if (yb.l_2.d == null) {
              yb.l_2.d = yb.l_2.c.schedule(yb.l_2.e, 15L, TimeUnit.SECONDS);
            }
          }
          catch (Throwable ex) {
            rc.a_2.a(ex, yb.l_2.class);
          }
        }
        return;
      }
      default: {
        final wh.c_2 reportQueue = (wh.c_2) target;
        final CountDownLatch countDownLatch = (CountDownLatch) payload;
        try {
          final dd.f_2<b0_2> transport = reportQueue.h;
          final dd.d_2 priority = dd.d_2.HIGHEST;
          // Only a t_2 transport is sent through; any other value is logged and skipped, yet the
          // latch below still counts down.
          if (transport instanceof t_2) {
            final r context = ((t_2) transport).a.e(priority);
            v_2.a().d.a(context, 1);
          }
          else {
            kd.a_2.f("ForcedSender", "Expected instance of `TransportImpl`, got `%s`.", transport);
          }
        }
        catch (SQLException ex) {}
        // Reached after a send, a skipped send or a caught SQLException alike, so a thread waiting
        // on the latch is always released.
        countDownLatch.countDown();
        return;
      }
    }
  }
}
