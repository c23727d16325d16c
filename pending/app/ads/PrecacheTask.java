/*
 * Base class for a web view's precache work, built from the owning view. The view is held only
 * weakly, so events reach it while it is alive and are dropped after it is collected. Subclasses
 * supply start and the cache lookup, and reportPrecacheEvent hops to the main thread before
 * anything is dispatched.
 */
package app.ads;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import app.api.ConnectionListener;
import app.runtime.AdsRuntime;

@ParametersAreNonnullByDefault
public abstract class PrecacheTask implements ConnectionListener {

    public final Context context;

    public final String cachePath;

    public final WeakReference<AdWebView> ownerRef;

    public PrecacheTask(AdWebView owner) {
        this.context = owner.getContext();
        // The cache path depends on the owner's version, so views with different versions get
        // different paths.
        this.cachePath = AdsRuntime.INSTANCE.utils.getCachePath(context, owner.getVersionInfo().version);
        this.ownerRef = new WeakReference<>(owner);
    }

    public static void dispatchPrecacheEvent(PrecacheTask task, Map event) {
        // If the owner has already been collected, the event is silently discarded.
        EventDispatcher owner = task.ownerRef.get();
        if (owner != null) {
            owner.dispatchEvent("onPrecacheEvent", event);
        }
    }

    /**
     * The request headers are ignored by default, so a URL is handled exactly when the subclass
     * reports it cached.
     */
    public boolean shouldHandle(String url, String[] requestHeaders) {
        return isUrlCached(url);
    }

    public abstract boolean isUrlCached(String url);

    @Override
    public void onConnected() {
    }

    /**
     * The load callbacks default to no-ops, so subclasses override only what they need.
     */
    public void onLoadStarted(int playerId) {
    }

    public void onLoadFailed(int playerId) {
    }

    public void onLoadFinished(int playerId) {
    }

    public void onLoadCancelled(int playerId) {
    }

    public final void reportPrecacheEvent(String eventType, String event, String label, String message) {
        // Posting through the main-thread handler makes the event run there, whichever thread
        // calls this method.
        MainThread.HANDLER.post(new PrecacheEventRunnable(this, eventType, event, label, message));
    }

    public abstract void start();
}
