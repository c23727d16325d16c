/*
 * On ON_DESTROY, removes layoutListener from the ViewTreeObserver of observedView's root view and
 * clears the listener and view references. As a LiveData observer, it passes each value on to the
 * current SoftInputListener, unpacked from a Pair into its Integer and Boolean.
 */
package com.daldatia.custom;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import app.audio3.Logger2;

import kotlin.Pair;

import softinput.SoftInputListener;

public final class SoftInputObserver implements LifecycleObserver, Observer<Object> {

    public SoftInputListener listener;
    public View observedView;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public int softInputHeight;
    public final Rect visibleRect = new Rect();
    public final MutableLiveData<Pair<Integer, Boolean>> softInputLiveData = new MutableLiveData<>();

    /**
     * Runs through the lifecycle annotation once this observer is registered with a Lifecycle; the
     * method is private, so nothing here calls it directly.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        Logger2.logDebug("SoftInputObserver", "onDestroy " + listener);
        if (null != observedView) {
            View rootView = observedView.getRootView();
            if (rootView != null) {
                ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    // Removal needs the same listener object that was added, so layoutListener
                    // must still hold it at this point; it is cleared only afterwards.
                    viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
                }
            }

        }

        // With the references cleared, onChanged calls made after destroy do nothing.
        observedView = null;
        listener = null;
        layoutListener = null;
    }

    @Override
    public void onChanged(Object t)
    {
        SoftInputListener listener;
        listener = this.listener;
        if (listener != null)
        {
            // The value must be a Pair whose first element is a Number and whose second is a
            // Boolean; anything else throws ClassCastException here.
            listener.onSoftInputChanged(((Number)((Pair)t).getFirst()).intValue(), (Boolean)((Pair)t).getSecond());
            return;
        }
        return;
    }
}
