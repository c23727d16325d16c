/*
 * Supplies a new, empty StringBuilder on each invocation. VerifyActivity wraps the shared INSTANCE
 * in a lazy, so each activity gets one password buffer, created on first use.
 */
package com.daldatia.page.live.verify;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class VerifyPasswordInit extends Lambda implements Function0 {
    public static final VerifyPasswordInit INSTANCE = new VerifyPasswordInit();

    @Override
    public Object invoke() {
        return new StringBuilder();
    }

    public VerifyPasswordInit() {
        super(0);
    }
}
