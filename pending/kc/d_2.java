/*
 * Unless rc.a_2.b(e_2.class) is true, sets e_2.b and calls e_2.a.a() if that flag was clear,
 * reporting throwables to rc.a_2.a.
 */
package kc;

import java.util.concurrent.atomic.AtomicBoolean;

public final class d_2 implements Runnable {

	public static final d_2 c0 = new d_2();

	@Override
	public final void run() {
		if (!rc.a_2.b(e_2.class)) {
			try {
				AtomicBoolean started = e_2.b;
				if (!started.get()) {
					started.set(true);
					e_2.a.a();
				}
			} catch (Throwable th) {
				rc.a_2.a(th, e_2.class);
			}
		}
	}
}
