package com.daldatia.page.live.room.util;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import ct.n0_2;

import app.live.room.RoomSong;

import lq.c0_2;
import lq.f0_2;
import lq.k1_2;
import lq.s0_2;

import oq.r0_2;

import qq.o_2;

import roomutil.RoomSpecifySingManager;

import tp.f_2;

public final class RoomSpecifySingManagerImpl implements RoomSpecifySingManager, LifecycleEventObserver, f0_2 {

    /**
     * Assigned nowhere in this class.
     */
    public long timestamp;

    public boolean showing;

    public Dialog dialog;

    public k1_2 dismissJob;

    public final r0_2<RoomSong> events;

    public final f_2 coroutineContext;

    /**
     * Locks on this so the check agrees with dismissDialog run from another thread.
     */
    public boolean isDialogShowing() {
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

            // Cleared even when no dialog was showing, so isDialogShowing is false afterwards.
            dialog = null;
        }
    }

    @Override
    public f_2 getCoroutineContext() { return coroutineContext; }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Dismissing on destroy keeps the dialog from outliving its lifecycle owner.
        if(event == Lifecycle.Event.ON_DESTROY) {
            dismissDialog();
        }

    }

    public RoomSpecifySingManagerImpl(f_2 context) {
        events = n0_2.b(1, 0, null, 6);
        c0_2 dispatcher = s0_2.a;
        // The given context is combined with an extra element so coroutines launched from this
        // scope run under both.
        coroutineContext = context.k(o_2.a.W());
    }
}
