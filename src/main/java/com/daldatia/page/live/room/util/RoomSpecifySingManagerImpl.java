/*
 * Tracks the specify-sing dialog and state for a room, acting as its own coroutine scope and
 * lifecycle observer. Reads and writes of the dialog field are synchronized on the instance. A
 * lifecycle ON_DESTROY dismisses and drops any open dialog. reset clears the showing flag and
 * cancels any pending dismiss job.
 */
package com.daldatia.page.live.room.util;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;


import app.live.room.RoomSong;





import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class RoomSpecifySingManagerImpl implements RoomSpecifySingManager, LifecycleEventObserver, CoroutineScope {

    public long timestamp;

    public boolean showing;

    public Dialog dialog;

    public Job dismissJob;

    /**
     * Keeps the latest RoomSong for new collectors. With no extra buffer and SUSPEND overflow, an
     * emit beyond the replay slot waits for slow collectors.
     */
    public final MutableSharedFlow<RoomSong> events;

    public final CoroutineContext coroutineContext;

    public boolean isDialogShowing() {
        // The dialog field is read under the same lock that dismissDialog writes it, so the two
        // calls never interleave.
        synchronized(this) {
            return dialog != null;
        }
    }

    public void dismissDialog() {
        synchronized(this) {
            Dialog current = dialog;
            if(current != null) {
                current.dismiss();
            }

            // The field is cleared even when nothing was showing, so isDialogShowing reports false
            // afterwards.
            dialog = null;
        }
    }

    public boolean isSpecifying() {
        return showing;
    }

    /**
     * Ends the specify-sing state: clears the flag and cancels a pending dismiss.
     */
    public void reset() {
        showing = false;
        Job job = dismissJob;
        if(job != null) {
            job.cancel(null);
        }
        dismissJob = null;
    }

    @Override
    public CoroutineContext getCoroutineContext() { return coroutineContext; }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Every other lifecycle event is ignored.
        if(event == Lifecycle.Event.ON_DESTROY) {
            dismissDialog();
        }

    }

    public RoomSpecifySingManagerImpl(CoroutineContext context) {
        events = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
        // Coroutines in this scope run on the main immediate dispatcher, which overrides any
        // dispatcher already in the passed context.
        coroutineContext = context.plus(Dispatchers.getMain().getImmediate());
    }
}
