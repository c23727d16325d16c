package app.welrinix.handlers;

import android.view.View;

import com.daldatia.page.importsong.pc.WelriNixActivity;
import com.lorvevo.app.kge.R;

// Shared runnable; kind selects which target and task are used. (The dispatcher's and the
// performance library's start-trace tasks that stood merged here are AppStartTraceTask.)
public final class DeferredTask implements Runnable {
  public final int kind;
  public final Object target;

  /**
   * As with the observer, kind must match the target's type or run throws ClassCastException.
   */
  public DeferredTask(final Object target, final int n) {
    this.kind = n;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        final WelriNixActivity welriNixActivity = (WelriNixActivity) target;
        final View view = welriNixActivity.findViewById(R.id.import_pc_transmission_state);
        // The initial state layout is skipped when the transmission state view is absent.
        if (view != null) {
          welriNixActivity.showStateLayout(view, R.layout.layout_import_pc_state_initial);
        }
        return;
      }
    }
  }
}
