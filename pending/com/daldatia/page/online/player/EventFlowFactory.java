package com.daldatia.page.online.player;

import bq.a_2;

import cq.m_2;

import ct.n0_2;

/**
 * Lazy initializer for the record event flow, created with default parameters.
 */
public final class EventFlowFactory extends m_2 implements a_2 {
    public static final EventFlowFactory INSTANCE = new EventFlowFactory();

    public EventFlowFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return n0_2.b(0, 0, null, 7);
    }
}
