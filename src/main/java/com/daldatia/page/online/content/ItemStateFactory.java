/*
 * Supplies a new PlayerContentState on each invoke, so it can seed a lazy holder with a fresh
 * state object.
 */
package com.daldatia.page.online.content;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

public final class ItemStateFactory extends Lambda implements Function0 {
    public static final ItemStateFactory INSTANCE = new ItemStateFactory();

    @Override
    public Object invoke() {
        return new PlayerContentState();
    }

    public ItemStateFactory() {
        super(0);
    }
}
