package app.vehicle;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import app.room.setup.ConfigFetchHandler;
import events.EventListener;
import tasks.TaskOperation;
import tasks.TaskRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

/**
 * Base for play listeners. The lifecycle callbacks do nothing unless overridden.
 */
public abstract class VehiclePlayListenerBase implements VehiclePlayListener, EventListener {
    public abstract void applyTypeface(Typeface typeface, boolean isItalic);

    public abstract com.android.billingclient.api.g_2 launchBillingFlow(Activity activity,
            com.android.billingclient.api.k_2 params, ConfigFetchHandler configFetchHandler);

    public abstract Object newInstance(Class clz) throws IllegalAccessException, InvocationTargetException;

    public abstract void postOnUi(Runnable r);

    public abstract void runWhenReady(Runnable r);

    public abstract void setPurchaseListener(com.android.billingclient.api.e_2 purchaseListener);

    public abstract void setSelectedIndex(int vehicleId);

    @Override
    public void onFinish() {}

    public abstract boolean isConnected();

    public abstract boolean isLoading();

    public abstract View findViewById(int id);

    public abstract boolean isSupported();

    public abstract TaskOperation getSession();

    public abstract VehiclePlayListenerBase withItems(List items);

    @Override
    public void onPrepared() {}

    @Override
    public void onStop() {}

    @Override
    public void onPause() {}

    @Override
    public void onPlay() {}

    public VehiclePlayListenerBase withSingleItem(TaskRequest singleItem) {
        // The singleton list cannot be modified, so withItems must not add to it.
        return withItems(Collections.singletonList(singleItem));
    }

    /**
     * Throws UnsupportedOperationException for types that cannot be constructed.
     */
    public static void checkInstantiable(Class<?> clazz) {
        int modifiers = clazz.getModifiers();
        // Interfaces carry the abstract modifier as well, so this check must come first to get the
        // interface message.
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException(new StringBuilder()
                    .append("Interface can't be instantiated! Interface name: ")
                    .append(clazz.getName()).toString());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException(new StringBuilder()
                    .append("Abstract class can't be instantiated! Class name: ")
                    .append(clazz.getName()).toString());
        }
    }
}
