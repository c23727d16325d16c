/*
 * Starts bidding-signal collection on one adapter, chosen by class name, and returns a future that
 * the adapter's SignalCallback completes. collectSignals creates the adapter through the config's
 * context provider, stores it in that provider's adapter map, looks it up again, and passes the
 * config's context, ad unit config, request timeout and the given bundles to the adapter's
 * collectSignals.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class RtbSignalCollector implements SignalCollector {
  public final RtbConfig config;
  public final String mAdapterClassName;
  public final List mCustomEvent;
  public final Bundle mInstanceId;

  @Override
  public final ListenableFuture collectSignals() {
    RtbConfig config = this.config;
    String adapterClassName = this.mAdapterClassName;
    List customEvent = this.mCustomEvent;
    Bundle instanceId = this.mInstanceId;
    Objects.requireNonNull(config);
    SettableFuture<JSONObject> future = new SettableFuture<>();
    ContextProvider lm = config.contextProvider;
    Objects.requireNonNull(lm);

    // A RemoteException is only logged. The lookup below then gets whatever adapter is already
    // registered under this name, and requireNonNull throws if there is none.
    try {
      Adapter adapter = lm.adapterCreator.createAdapter(adapterClassName);
      lm.adapters.put(adapterClassName, adapter);
    } catch (RemoteException e) {
      String message = "Couldn't create RTB adapter : ";
      com.google.gson.AdsLogger.error(message, e);
    }

    Adapter adapter = config.contextProvider.getAdapter(adapterClassName);
    Objects.requireNonNull(adapter);
    SignalCallback callback = new SignalCallback(adapterClassName, adapter, future);
    Context context = config.context;
    // The first element of customEvent is cast to a Bundle, so the list must be non-empty and must
    // start with a Bundle.
    adapter.collectSignals(new app.wrapper.ObjectHandle<>(context), config.adUnitConfig, instanceId, (Bundle) customEvent.get(0), config.requestConfig.timeoutMillis, callback);
    return future;
  }

  public RtbSignalCollector(RtbConfig config, String adapterClassName, List customEvent, Bundle instanceId) {
    this.config = config;
    this.mAdapterClassName = adapterClassName;
    this.mCustomEvent = customEvent;
    this.mInstanceId = instanceId;
  }
}
