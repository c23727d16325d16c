/*
 * Runnable that gets the root view for the Activity from its g_2's c0, walks the views returned by
 * c_2.a, skips those cc.d_2.k accepts, and passes each view whose c_2.d text has 1 to 300
 * characters to i_2.g0.b with the activity's local class name; Exceptions are swallowed.
 */
package kc;

import android.app.Activity;
import android.view.View;

public final class f_2 implements Runnable {
	public final g_2 c0;

	public f_2(g_2 owner) {
		this.c0 = owner;
	}

	@Override
	public final void run() {
		g_2 owner = this.c0;
		if (!rc.a_2.b(g_2.class)) {
			try {
				try {
					View rootView = gc.f_2.d(owner.c0.get());
					Activity activity = owner.c0.get();
					if (rootView != null && activity != null) {
						for (View view : c_2.a(rootView)) {
							if (cc.d_2.k(view)) {
								continue;
							}

							String text = c_2.d(view);
							if (text.length() > 0 && text.length() <= 300) {
								String localClassName = activity.getLocalClassName();
								i_2.g0.b(view, rootView, localClassName);
							}
						}
					}
				} catch (Exception e) {
				}
			} catch (Throwable th) {
				rc.a_2.a(th, g_2.class);
			}
		}
	}
}
