package app.ads;

import java.util.Set;

/** Holds the ad event listeners, each with the executor its calls run on. */
public class TokenCache {
    public final Set<ExecutorBinding<AdEventListener>> listeners;

    public TokenCache(Set<ExecutorBinding<AdEventListener>> listeners) {
        this.listeners = listeners;
    }
}
