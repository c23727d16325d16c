/*
 * Tracks whether the app is in the foreground. On each change it sends a state string to the
 * script side of every ad session whose view is still alive, and starts or stops the shared
 * ViewScanner. setForeground is the entry point. The single INSTANCE holds a Context, which is why
 * the static-field-leak lint is suppressed.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import app.bridge.JsBridge;

import java.util.Objects;

public final class AppStateMonitor
{

    public boolean foreground=false;
    /**
     * While this is false, foreground changes are stored but nobody is notified.
     */
    public boolean registered;
    public Context context;
    public BroadcastReceiver receiver;
    public ActivityMonitor activityTracker;

    // Pushes the current state to every session whose view is still alive
    public final void notifyStateChanged()
    {
        boolean var1=this.foreground;
        SessionRegistry tracker= SessionRegistry.INSTANCE;
        for(AdSession var:tracker.getSessions())
        {
            SessionWatcher watcher=var.watcher;
            // A watcher's weak reference returns null once its view has been collected, and such
            // sessions are skipped.
            boolean notify=(boolean)(watcher.viewRef.get()==null);
            if(!notify)
            {
                String var2=(!var1?"foregrounded":"backgrounded");
                JsBridge.call(var.watcher.getTarget(),"setState",var2);
            }
        }
    }

    public static void setForeground(AppStateMonitor monitor,
                                            boolean b
                                    ) {
        // A call that repeats the current value returns early, so sessions get one message per
        // real change.
        if (monitor.foreground == b) {
            return;
        } else {
            monitor.foreground = b;
            if (monitor.registered) {

                monitor.notifyStateChanged();
                // Without an activity tracker the scanner is left alone, although sessions have
                // already been notified.
                if(monitor.activityTracker == null){
                    return;
                }
                // Leaving the foreground calls ViewScanner.start(). Entering it removes the
                // pending scanRunnable from the scanner's handler and sets the static handler
                // field to null.
                if (!monitor.foreground) {
                    ViewScanner.INSTANCE.start();
                    return;
                } else {
                    ViewScanner armadilloTracker2 = ViewScanner.INSTANCE;
                    Objects.requireNonNull(armadilloTracker2);
                    final Handler var = ViewScanner.handler;
                    if (var!= null) {
                        var.removeCallbacks(ViewScanner.scanRunnable);
                        ViewScanner.handler = null;
                    }
                    return;
                }
            } else {
                return;
            }
        }
    }
    @SuppressLint(value={"StaticFieldLeak"})
    public static final AppStateMonitor INSTANCE = new AppStateMonitor();



}
