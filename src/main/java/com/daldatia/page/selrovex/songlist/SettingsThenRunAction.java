/*
 * Wraps a callback so that invoking it first calls LiveRoomFacade.setFlags with {1} and true, then
 * runs the wrapped callback, returning Unit.
 */
package com.daldatia.page.selrovex.songlist;

import cq.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.live.room3.LiveRoomFacade;

public final class SettingsThenRunAction extends Lambda implements Function0<Unit> {
    public final Function0<Unit> $callback;

    public SettingsThenRunAction(Function0<Unit> function0) {
        super(0);
        this.$callback = function0;
    }

    @Override
    public Unit invoke() {
        LiveRoomFacade.INSTANCE.setFlags(new int[]{1}, true);
        this.$callback.invoke();
        return Unit.INSTANCE;
    }
}
