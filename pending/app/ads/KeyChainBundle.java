/*
 * Groups a KeyService, its KeyParams and a CallbackDispatcher into one value whose fields are
 * fixed at construction.
 */
package app.ads;

import app.util2.CallbackDispatcher;

public final class KeyChainBundle {
    public final KeyService keyManager;
    public final KeyParams keyParams;
    public final CallbackDispatcher callback;

    public KeyChainBundle(KeyService service, KeyParams params, CallbackDispatcher dispatcher) {
        this.keyManager = service;
        this.keyParams = params;
        this.callback = dispatcher;
    }
}
