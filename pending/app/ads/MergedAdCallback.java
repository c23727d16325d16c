package app.ads;

import android.content.Context;
import android.view.View;

import app.events.EventTypes;
import app.perf.ConfigModule;
import app.runtime.ItemCallback;
import app.view.ViewCallback;

import com.google.firebase.perf.config.RemoteConfigManager;

import java.util.Objects;

/**
 * The ads SDK's (and Firebase Performance's) callbacks that R8 merged into ShareInfoLoader:
 * whose target object and behaviour depend on the type given. Nothing in the app creates one.
 */
public class MergedAdCallback implements BooleanCallback, AdStateListener, UpdateAction, ItemCallback, ViewCallback {

    /**
     * Target object; its type depends on the callback in use.
     */
    public Object delegate;

    /**
     * Selects which interface behaviour applies and so which cast of delegate is valid.
     */
    public final int type;

    public MergedAdCallback(Object delegate, int type) {
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public void onStateChanged() {
        ((AdComponent) this.delegate).getNotifier().notifyEvent(EventTypes.DEFAULT);
    }

    @Override
    public void onReady() {
        ((AdComponent) this.delegate).getPrimaryTask().run();
        ((AdComponent) this.delegate).getSecondaryTask().run();
    }

    @Override
    public void onItem(Object o) {
        // Type 1 treats delegate as a Context; every other type treats it as a PendingEvent.
        switch (this.type) {
            case 1:
                ((ContextListener) o).onContext((Context) this.delegate);
                return;
            default:
                PendingEvent pendingEvent = (PendingEvent) this.delegate;
                EventReceiver receiver = (EventReceiver) o;
                Object target = pendingEvent.target;
                String name = pendingEvent.name;
                receiver.receive((EventTarget) target, name);
                return;
        }
    }

    @Override
    public Object get() {
        // The module is only checked for null; the result comes from the RemoteConfigManager
        // singleton.
        Objects.requireNonNull((ConfigModule) this.delegate);
        RemoteConfigManager instance = RemoteConfigManager.getInstance();
        Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

    @Override
    public void applyTo(ProtoUpdate update) {
        Payload payload = (Payload) this.delegate;
        DetailsBuilder builder = update.message.getDetails().toBuilder();
        // A built builder is copied before mutation so the message it came from is not changed.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        Details.setPayload(builder.instance, payload);
        update.setDetails(builder);
    }

    @Override
    public void onView(View view) {
    }

    @Override
    public void onResult(boolean result) {
        StateListener listener = (StateListener) this.delegate;
        // Reapplies the listener's current state; the boolean result is ignored.
        listener.apply(listener.state);
    }
}
