package app.emoji;

import android.os.Bundle;

import app.crash.CrashShield;

/**
 * The Facebook SDK's login heartbeat (its LoginLogger logs fb_mobile_login_heartbeat), under
 * shrunk names; R8 had merged it into FocusOrLoginTask. Nothing of the app creates it.
 */
public final class LoginHeartbeatTask implements Runnable {
    public final Object first;
    public final Object second;

    public LoginHeartbeatTask(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        com.facebook.login.o_2 loginManager = (com.facebook.login.o_2) first;
        Bundle bundle = (Bundle) second;
        // Once a class has failed it stays tracked and is skipped; a failure is reported,
        // not thrown.
        if (!CrashShield.isTracked(com.facebook.login.o_2.class)) {
            try {
                loginManager.b.a("fb_mobile_login_heartbeat", bundle);
            } catch (Throwable t) {
                CrashShield.reportCrash(t, com.facebook.login.o_2.class);
            }
        }
    }

}
