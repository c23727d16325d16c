/*
 * Runs one of two jobs chosen by kind. A kind of 1 calls onReady on a listener target. Any other
 * value builds and sends trace records from an AppStartTrace target. Four records are named from
 * the app start, onCreate, onStart and onResume trace-name constants, and the last three are
 * attached to the first. The first also gets a session, and the result is queued on the transport
 * manager's executor together with FOREGROUND_BACKGROUND.
 */
package app.welrinix.handlers;

import app.dispatch.Dispatcher;

import com.google.firebase.perf.metrics.AppStartTrace;

import dj.e_2;
import dj.f_2;

import fj.k_2;
import fj.m_2;

import java.util.ArrayList;

/**
 * The libraries' runnables that stood merged in DeferredTask (a dispatcher's ready call, Firebase
 * Performance's app start trace under shrunk names); nothing in the app starts them.
 */
public final class AppStartTraceTask implements Runnable {
  /**
   * kind fixes what type target must have; a mismatched pair fails in run with ClassCastException
   * rather than at construction.
   */
  public final int kind;
  public final Object target;

  public AppStartTraceTask(final Object target, final int n) {
    this.kind = n;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 1: {
        ((Dispatcher.Listener) target).onReady();
        return;
      }
      default: {
        final AppStartTrace appStartTrace = (AppStartTrace) target;
        final m_2.b_2 format = m_2.Z();
        format.y(ej.b_2.APP_START_TRACE_NAME.toString());
        format.w(appStartTrace.a().c0);
        format.x(appStartTrace.a().c(appStartTrace.n0));
        // Sized for the three child records added below; the root record is kept apart and
        // receives the list as a whole.
        final ArrayList list = new ArrayList<>(3);
        final m_2.b_2 format2 = m_2.Z();
        format2.y(ej.b_2.ON_CREATE_TRACE_NAME.toString());
        format2.w(appStartTrace.a().c0);
        format2.x(appStartTrace.a().c(appStartTrace.l0));
        list.add((m_2) format2.q());
        final m_2.b_2 format3 = m_2.Z();
        format3.y(ej.b_2.ON_START_TRACE_NAME.toString());
        format3.w(appStartTrace.l0.c0);
        format3.x(appStartTrace.l0.c(appStartTrace.m0));
        list.add((m_2) format3.q());
        final m_2.b_2 format4 = m_2.Z();
        format4.y(ej.b_2.ON_RESUME_TRACE_NAME.toString());
        format4.w(appStartTrace.m0.c0);
        format4.x(appStartTrace.m0.c(appStartTrace.n0));
        list.add((m_2) format4.q());
        format.s();
        m_2.J(format.d0, list);
        final k_2 session = appStartTrace.t0.a();
        format.s();
        m_2.L(format.d0, session);
        final f_2 transportManager = appStartTrace.d0;
        // The root record is built only after its children and session are set, so the queued
        // object already holds them.
        final m_2 perfTrace = format.q();
        final fj.d_2 foregroundBackground = fj.d_2.FOREGROUND_BACKGROUND;
        transportManager.k0.execute(new e_2(transportManager, perfTrace, foregroundBackground));
        return;
      }
    }
  }
}
