/*
 * Creates a MutableSharedFlow with no replay and no extra buffer, so an emit suspends until every
 * current collector takes the value, and the value is dropped when none collect.
 */
package com.daldatia.page.online.player;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventFlowFactory extends Lambda implements Function0 {
    public static final EventFlowFactory INSTANCE = new EventFlowFactory();

    public EventFlowFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }
}
