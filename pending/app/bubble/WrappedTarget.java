/*
 * Adapts one untyped target to four callback interfaces. Each method casts target to the type it
 * needs, so an instance works only with the callback that matches what it was built with. apply
 * runs prepare on a DatabaseHost, b registers a handler under the target's lock, and onSuccess may
 * start a subscriber.
 */
package app.bubble;

import com.google.firebase.messaging.FirebaseMessaging;

import o.Function;

public final class WrappedTarget implements Function, od.b_2.a_2, ph.b_2, com.google.android.gms.tasks.OnSuccessListener {
    public final Object target;

    public WrappedTarget(Object target) {
        this.target = target;
    }

    @Override
    public Object apply(Object input) {
        DatabaseHost host = (DatabaseHost) this.target;
        f3.b_2 database = (f3.b_2) input;
        host.prepare();
        return null;
    }

    @Override
    public void b(ph.a_2 handler) {
        mh.a_2 proxy = (mh.a_2) this.target;
        synchronized (proxy) {
            // Handlers registered before the real source exists are kept for later
            if (proxy.c instanceof ph.c_2) {
                proxy.d.add(handler);
            }
            proxy.c.b(handler);
        }
    }

    @Override
    public void onSuccess(Object input) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.target;
        qi.h0_2 subscriber = (qi.h0_2) input;
        // The subscriber is started with g(0L) only when both checks pass and its g flag, read
        // under its own lock, is false.
        if (messaging.g.b() && subscriber.h.a() != null) {
            boolean running;
            synchronized (subscriber) {
                running = subscriber.g;
            }
            if (!running) {
                subscriber.g(0L);
            }
        }
    }

    @Override
    public Object k() {
        return ((nd.d_2) target).q();
    }
}
